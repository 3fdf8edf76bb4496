package services

import ride.BookingService

/** The ids under which the backend knows a booking's extra services. */
fun List<BookingService>.toIds() = map { it.id }
