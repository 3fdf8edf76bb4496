package dagger.hilt.android.internal.managers;

/** Stand-in for an R8-renamed reference: hilt-android's ComponentSupplier, whose get() is {@code a()}. */
public interface e_2 extends ComponentSupplier {
    Object a();

    @Override
    default Object get() {
        return a();
    }
}
