package common;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedAnimationSpec;

/** R8's repackaged name for the infinitely repeating spec that an InfiniteTransition's values run with. */
public final class AnimationSpec<T> implements androidx.compose.animation.core.AnimationSpec<T> {
    /**
     * Two of these are equal only when they are the same object, while InfiniteRepeatableSpec
     * compares its settings.
     */
    public final InfiniteRepeatableSpec<T> spec;

    public AnimationSpec(InfiniteRepeatableSpec<T> spec) {
        this.spec = spec;
    }

    @Override
    public <V extends AnimationVector> VectorizedAnimationSpec<V> vectorize(TwoWayConverter<T, V> converter) {
        return spec.vectorize(converter);
    }
}
