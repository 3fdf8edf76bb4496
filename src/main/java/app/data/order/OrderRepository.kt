package app.data.order

/** Parameter type of providers whose view models no screen opens. */
interface OrderRepository
