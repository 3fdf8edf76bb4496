package app.data.triphistory

/** Parameter type of providers whose view models no screen opens. */
interface TripHistoryRepository
