package app.data.savedplaces

/** Parameter type of providers whose view models no screen opens. */
interface SavedPlacesRepository
