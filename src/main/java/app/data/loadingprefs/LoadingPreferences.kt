package app.data.loadingprefs

/** Parameter type of providers whose view models no screen opens. */
interface LoadingPreferences
