package dagger.hilt.android.internal.managers;

/**
 * Stand-in for an R8-renamed reference: hilt-android's ApplicationComponentManager, which is final,
 * so this hands each call on to one. {@code a()} is generatedComponent().
 */
public final class d_2 {
    private final ApplicationComponentManager manager;

    public d_2(e_2 supplier) {
        manager = new ApplicationComponentManager(supplier);
    }

    public Object a() {
        return manager.generatedComponent();
    }
}
