package common;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

/** The disposable effect of an infinite transition's value (animation-core): it runs while composed. */
public final class AnimationCallback implements Function1<DisposableEffectScope, DisposableEffectResult> {
    private final AnimatableHolder holder;
    private final AnimatableHolder.AnimatedValueHolder<?> value;

    public AnimationCallback(AnimatableHolder holder, AnimatableHolder.AnimatedValueHolder<?> value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public DisposableEffectResult invoke(DisposableEffectScope scope) {
        holder.transition.addAnimation$animation_core(value.state);
        return () -> holder.transition.removeAnimation$animation_core(value.state);
    }
}
