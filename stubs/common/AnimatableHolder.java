package common;

import androidx.compose.animation.core.InfiniteTransition;

/**
 * R8's repackaged name for Compose animation-core's InfiniteTransition: it runs its animated values
 * for as long as it is composed; AnimatedValueHolder is one such value (TransitionAnimationState).
 */
public final class AnimatableHolder {
    public final InfiniteTransition transition = new InfiniteTransition("InfiniteTransition");

    public void run(runtime.Composer composer, int changed) {
        transition.run$animation_core(composer.composer, changed);
    }

    public final class AnimatedValueHolder<T> implements runtime.MutableState<T> {
        public final InfiniteTransition.TransitionAnimationState<T, ?> state;

        @SuppressWarnings({"unchecked", "rawtypes"})
        public AnimatedValueHolder(T initialValue, T targetValue, TypeConverter converter, AnimationSpec<T> spec) {
            state = transition.new TransitionAnimationState(initialValue, targetValue, converter, spec, "ValueAnimation");
        }

        @Override
        public T getValue() {
            return state.getValue();
        }
    }
}
