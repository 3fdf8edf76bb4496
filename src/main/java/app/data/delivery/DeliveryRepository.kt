package app.data.delivery

/** Parameter type of providers whose view models no screen opens. */
interface DeliveryRepository
