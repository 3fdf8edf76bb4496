/*
 * Provides a ServiceFactory for the PassengerApi interface, combining its class object, the
 * injected HTTP call factory and the same fixed base address string used by the other two API
 * modules. Each call builds a new factory.
 */
package app.di2;

import services.ServiceFactory;
import passengerapi.PassengerApi;
import http.CallFactories;
import inject.DependencyFactory;
import modules.ApiModule;

public final class PassengerApiModule implements DependencyFactory<ServiceFactory<PassengerApi>> {

    public static ServiceFactory<PassengerApi> providePassengerApi(
        ApiModule module,
        CallFactories.Factory httpCallFactory
    ) {
        return new ServiceFactory<>(
            PassengerApi.class,
            httpCallFactory,
            "https://api.ridehailing.example/"
        );
    }

}
