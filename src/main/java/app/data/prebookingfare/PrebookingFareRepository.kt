package app.data.prebookingfare

/** Parameter type of providers whose view models no screen opens. */
interface PrebookingFareRepository
