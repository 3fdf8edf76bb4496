package app.data.reservation

/** Parameter type of providers whose view models no screen opens. */
interface ReservationRepository
