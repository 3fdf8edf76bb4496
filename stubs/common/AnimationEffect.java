package common;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The side effect of an infinite transition's value (animation-core): new bounds or spec restart it. */
public final class AnimationEffect implements Function0<Unit> {
    private final Object initialValue;
    private final AnimatableHolder.AnimatedValueHolder<Object> holder;
    private final Object targetValue;
    private final AnimationSpec<Object> spec;

    @SuppressWarnings("unchecked")
    public AnimationEffect(Object initialValue, AnimatableHolder.AnimatedValueHolder<?> holder, Object targetValue, AnimationSpec<?> spec) {
        this.initialValue = initialValue;
        this.holder = (AnimatableHolder.AnimatedValueHolder<Object>) holder;
        this.targetValue = targetValue;
        this.spec = (AnimationSpec<Object>) spec;
    }

    @Override
    public Unit invoke() {
        if (!Objects.equals(initialValue, holder.state.getInitialValue$animation_core())
                || !Objects.equals(targetValue, holder.state.getTargetValue$animation_core())) {
            holder.state.updateValues$animation_core(initialValue, targetValue, spec);
        }
        return Unit.INSTANCE;
    }
}
