/*
 * Memberless, stateless classes; creating one needs no arguments.
 */
package di

/** The owners of the di providers that PassengerAppBase doesn't hand in; the component makes one each. */

class CardUseCaseModule
class SupportModule
class ZoneProvidersModule
