package app.vehicles

/** Parameter type of providers whose view models no screen opens. */
interface VehicleRepository
