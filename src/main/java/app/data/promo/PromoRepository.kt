package app.data.promo

/** Parameter type of providers whose view models no screen opens. */
interface PromoRepository
