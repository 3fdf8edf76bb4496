package trips

/** The user's trips at the backend (app.rides.RideRepository); bookingflow.BookingFacade and the profile take it, and use none of it. */
interface TripApi

/** Fragment-level injector of app.di.ViewModelComponentBase; the program has no such screen, so nothing is injected. */
interface TripDetailFragmentInjector
