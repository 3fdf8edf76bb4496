package common;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.TwoWayConverter;

import kotlin.jvm.functions.Function1;

/** R8's repackaged name for Compose animation-core's TwoWayConverter: a value to and from its animation vector. */
public final class TypeConverter<T, V extends AnimationVector> implements TwoWayConverter<T, V> {
    private final TwoWayConverter<T, V> converter;

    public TypeConverter(TwoWayConverter<T, V> converter) {
        this.converter = converter;
    }

    @Override
    public Function1<T, V> getConvertToVector() {
        return converter.getConvertToVector();
    }

    @Override
    public Function1<V, T> getConvertFromVector() {
        return converter.getConvertFromVector();
    }
}
