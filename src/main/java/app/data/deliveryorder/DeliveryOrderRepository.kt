package app.data.deliveryorder

/** Parameter type of providers whose view models no screen opens. */
interface DeliveryOrderRepository
