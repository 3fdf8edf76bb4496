package common;

import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.VectorConvertersKt;

import kotlin.jvm.internal.FloatCompanionObject;

/** R8's repackaged name for Compose animation-core's VectorConvertersKt. */
public final class VectorConverters {
    public static final TypeConverter<Float, AnimationVector1D> floatConverter =
            new TypeConverter<>(VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE));
}
