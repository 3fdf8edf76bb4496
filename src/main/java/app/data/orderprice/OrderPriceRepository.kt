package app.data.orderprice

/** Parameter type of providers whose view models no screen opens. */
interface OrderPriceRepository
