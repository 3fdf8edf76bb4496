package app.data.deliveryaddress

/** Parameter type of providers whose view models no screen opens. */
interface DeliveryAddressRepository
