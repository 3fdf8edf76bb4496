package app.trackingdata

/** Parameter type of providers whose view models no screen opens. */
interface TrackingRepository
