package pv;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Stand-in for an R8-renamed reference: kotlin's SynchronizedLazyImpl; hands on to kotlin's lazy. */
public final class m_2<T> implements g_2<T> {
    private final kotlin.Lazy<T> lazy;

    public m_2(Function0<? extends T> initializer) {
        lazy = LazyKt.lazy(initializer);
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
