package app.data.prebooking

/** Parameter type of providers whose view models no screen opens. */
interface PrebookingRepository
