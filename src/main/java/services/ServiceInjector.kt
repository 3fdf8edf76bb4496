/*
 * Declares the inject call through which the messaging service receives its dependencies.
 */
package services

import com.belronex.passengerapp.service.PassengerAppMessagingService

/** Injector of app.di.ServiceComponentBase: gives the app's services their use cases. */
interface ServiceInjector {
    fun inject(service: PassengerAppMessagingService)
}
