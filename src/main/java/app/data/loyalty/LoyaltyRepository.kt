package app.data.loyalty

/** Parameter type of providers whose view models no screen opens. */
interface LoyaltyRepository
