package app.data.ridesupport

/** Parameter type of providers whose view models no screen opens. */
interface RideSupportRepository
