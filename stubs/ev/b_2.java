package ev;

import dagger.hilt.internal.GeneratedComponentManager;

/** Stand-in for an R8-renamed reference: Hilt's GeneratedComponentManager; {@code a()} is generatedComponent(). */
public interface b_2 extends GeneratedComponentManager<Object> {
    Object a();

    @Override
    default Object generatedComponent() {
        return a();
    }
}
