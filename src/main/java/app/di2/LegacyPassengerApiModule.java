/*
 * Provides a ServiceFactory for the LegacyPassengerApi interface, built from the injected call
 * factory and a fixed base address string. Each call creates a new factory object.
 */
package app.di2;

import services.ServiceFactory;
import legacyapi.LegacyPassengerApi;
import http.CallFactories;
import inject.DependencyFactory;
import modules.ApiModule;

public final class LegacyPassengerApiModule implements DependencyFactory<ServiceFactory<LegacyPassengerApi>> {

    public static ServiceFactory<LegacyPassengerApi> provideLegacyApi(
        ApiModule module,
        CallFactories.Factory factory
    ) {
        return new ServiceFactory<>(
            LegacyPassengerApi.class,
            factory,
            "https://api.ridehailing.example/"
        );
    }

}
