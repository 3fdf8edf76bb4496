package app.data.vehicleoptions

/** Parameter type of providers whose view models no screen opens. */
interface VehicleOptionsRepository
