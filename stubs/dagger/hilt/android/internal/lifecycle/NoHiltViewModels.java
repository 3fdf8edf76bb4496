package dagger.hilt.android.internal.lifecycle;

import java.util.Collections;

/**
 * Hilt's factory of view model factories for a component that has no Hilt view models (the
 * hand-written component builds its view models itself): every request goes to the default factory.
 * Its constructor is package-private, hence this file in Hilt's package.
 */
public final class NoHiltViewModels {
    public static DefaultViewModelFactories.InternalFactoryFactory factoryFactory() {
        return new DefaultViewModelFactories.InternalFactoryFactory(Collections.emptyMap(), null);
    }
}
