package app.location

/** Parameter type of providers whose view models no screen opens. */
interface LocationProvider
