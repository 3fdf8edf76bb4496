package app.bookingrequest

/** Parameter type of providers whose view models no screen opens. */
interface BookingRequestRepository
