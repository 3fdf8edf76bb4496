/*
 * Provides a ServiceFactory for the SecondaryPassengerApi interface, built from the injected call
 * factory and the same fixed base address string as the other API modules. Unlike them, its
 * signature takes a StoreModule.
 */
package app.di2;

import services.ServiceFactory;
import secondaryapi.SecondaryPassengerApi;
import http.CallFactories;
import inject.DependencyFactory;

public final class SecondaryPassengerApiModule implements DependencyFactory<ServiceFactory<SecondaryPassengerApi>> {

    public static ServiceFactory<SecondaryPassengerApi> provideSecondaryApi(
        StoreModule module,
        CallFactories.Factory factory
    ) {
        return new ServiceFactory<>(
            SecondaryPassengerApi.class,
            factory,
            "https://api.ridehailing.example/"
        );
    }

}
