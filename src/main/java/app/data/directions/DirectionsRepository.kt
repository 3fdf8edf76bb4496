package app.data.directions

/** Parameter type of providers whose view models no screen opens. */
interface DirectionsRepository
