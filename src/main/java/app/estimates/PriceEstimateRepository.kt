package app.estimates

/** Parameter type of providers whose view models no screen opens. */
interface PriceEstimateRepository
