package app.data.orderdetails

/** Parameter type of providers whose view models no screen opens. */
interface OrderDetailsRepository
