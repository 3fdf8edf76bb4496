/*
 * Supplies the Application that Hilt's Contexts helper resolves from the injector argument.
 */
package di;

import android.app.Application;

import java.util.Objects;

public final class ApplicationModule implements fv.d_2 {

    public static Application provideApplication(dv.a_2 androidInjector) {
        Application application = dagger.hilt.android.internal.Contexts.getApplication(androidInjector.a);
        // A null application throws NullPointerException here instead of being handed to
        // dependents.
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
