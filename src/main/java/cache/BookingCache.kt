package cache

/** The booking cache that di.BookingProvidersModule hands to booking.BookingService; no screen uses it. */
interface BookingCache
