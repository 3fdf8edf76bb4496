package bookingapi

/** The API that di.BookingProvidersModule hands to bookingflow.BookingFacade; no screen uses it. */
interface BookingApi
