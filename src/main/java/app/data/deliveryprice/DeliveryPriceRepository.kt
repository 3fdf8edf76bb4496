package app.data.deliveryprice

/** Parameter type of providers whose view models no screen opens. */
interface DeliveryPriceRepository
