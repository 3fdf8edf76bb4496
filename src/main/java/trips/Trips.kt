package trips

/** The trips API that di.BookingProvidersModule hands to bookingflow.BookingFacade; no screen uses it. */
interface TripApi

/** Fragment-level injector of app.di.ViewModelComponentBase; the program has no such screen, so nothing is injected. */
interface TripDetailFragmentInjector
