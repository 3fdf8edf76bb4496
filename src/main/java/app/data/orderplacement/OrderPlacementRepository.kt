package app.data.orderplacement

/** Parameter type of providers whose view models no screen opens. */
interface OrderPlacementRepository
