package app.places

/** Parameter type of providers whose view models no screen opens. */
interface PlacesRepository
