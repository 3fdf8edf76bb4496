package app.promotions

/** Parameter type of providers whose view models no screen opens. */
interface PromotionsRepository
