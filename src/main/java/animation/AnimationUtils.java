/*
 * Helpers for composition-scoped animation state, plus lookups that map Java class names onto
 * Kotlin built-in classes. rememberAnimatedFloat passes through to rememberAnimatedValue.
 * rememberAnimatedValue and rememberTransition each keep one holder in the composer's remembered
 * slot, creating it only when the slot still holds the empty sentinel, and reusing it on later
 * passes. Every startReplaceableGroup in these methods is paired with an endReplaceableGroup, and
 * the composer needs that nesting kept in order. resolveBuiltInClass and isMutableClass consult
 * the JavaToKotlinClassMap singleton and share no state with the animation methods.
 */
package animation;

import androidx.compose.ui.platform.s0_2;

import effects.ComposeEffects;

import com.stripe.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import runtime.Composer;
import runtime.MutableState;

import builtins.BuiltIns;

import names.ClassId;
import names.FqName;
import names.FqNameUnsafe;

import mapping.JavaToKotlinClassMap;

import descriptors.MutableClassDescriptor;

import resolve.ClassIdUtils;

import common.AnimatableHolder;
import common.AnimationCallback;
import common.AnimationEffect;
import common.AnimationSpec;
import common.TypeConverter;
import common.VectorConverters;

public final class AnimationUtils {
	/**
	 * Attribute ids in a fixed order; code reading a styled attribute set against this array finds
	 * each attribute at its position here.
	 */
	public static final int[] styleableAttrs = new int[] {
			android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, 
			R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
			R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd
	};
	
	public static final AnimationUtils INSTANCE = new AnimationUtils();
	
	/**
	 * Wraps rememberAnimatedValue in its own replaceable group and supplies the float converter,
	 * so callers pass plain floats.
	 */
	public static final MutableState rememberAnimatedFloat(AnimatableHolder value, float initialValue, float targetValue, AnimationSpec animSpec, Composer composer, int flags) {
		composer.startReplaceableGroup(1399864148);
		MutableState state = rememberAnimatedValue(value, initialValue, targetValue, VectorConverters.floatConverter, animSpec, composer);
        composer.endReplaceableGroup();
        return state;
	}
	
	public static final MutableState rememberAnimatedValue(
			  AnimatableHolder animatableHolder, Object initialValue, Object targetValue,
			  TypeConverter typeConverter, AnimationSpec animSpec, Composer composer
	) {
		Intrinsics.checkNotNullParameter(typeConverter, "typeConverter");
		// The outer group wraps the whole method, and the inner group wraps only the remember
		// step; both must close before returning.
		composer.startReplaceableGroup(1847699412);
		composer.startReplaceableGroup(-3687241);
		Object remembered = composer.rememberedValue();
		// The holder is built on the first pass only, so initialValue and targetValue passed on
		// later passes do not reach this constructor and travel only through the effect below.
		if (remembered == Composer.Empty.SENTINEL) {
			remembered = animatableHolder.new AnimatedValueHolder<>(initialValue, targetValue, typeConverter, animSpec);
			composer.updateRememberedValue(remembered);
	    }

		composer.endReplaceableGroup();
	    AnimatableHolder.AnimatedValueHolder animatedValueHolder = (AnimatableHolder.AnimatedValueHolder)remembered;
	    // A new AnimationEffect is built on every pass with the current initial and target values,
	    // so target changes reach the remembered holder.
	    ComposeEffects.sideEffect(new AnimationEffect(initialValue, animatedValueHolder, targetValue, animSpec), composer);
	    // Keyed on the remembered holder, which stays the same instance across passes until the
	    // slot is reset.
	    ComposeEffects.disposableEffect(animatedValueHolder, new AnimationCallback(animatableHolder, animatedValueHolder), composer);
	    composer.endReplaceableGroup();
	    return animatedValueHolder;
	 }
	
	public static MutableClassDescriptor resolveBuiltInClass(AnimationUtils animationUtils, FqName fqName, BuiltIns builtIns, Integer value, int flags) {
        Objects.requireNonNull(animationUtils);
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Intrinsics.checkNotNullParameter(builtIns, "builtIns");
        ClassId classId = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(fqName);
        // Yields null when the Java name has no Kotlin mapping; otherwise the built-in class is
        // looked up by the mapped ClassId's single FqName.
        return classId != null ? builtIns.getBuiltInClassByFqName(classId.asSingleFqName()) : null;
    }
	
	public static final AnimatableHolder rememberTransition(Composer composer) {
		Object obj = s0_2.a(composer, 353815743, -3687241);
		// Same first-pass pattern as rememberAnimatedValue: a new AnimatableHolder is created only
		// while the slot holds the sentinel.
		if (obj == Composer.Empty.SENTINEL) {
			obj = new AnimatableHolder();
			composer.updateRememberedValue(obj);
		}
		
		composer.endReplaceableGroup();
		AnimatableHolder transition = (AnimatableHolder)obj;
		// Runs on every pass, not only when the holder is created.
		transition.run(composer, 8);
		composer.endReplaceableGroup();
		return transition;
	}

	public boolean isMutableClass(MutableClassDescriptor mutable) {
		Intrinsics.checkNotNullParameter(mutable, "mutable");
		FqNameUnsafe unsafeName = ClassIdUtils.getFqName(mutable);
		// True only when the class's name is a key of mutableToReadOnly, that is, the mutable side
		// of a mutable/read-only pair.
		return JavaToKotlinClassMap.mutableToReadOnly.containsKey(unsafeName);
	}

}
