package rideoptions

/** Parameter type of the app.di2 providers whose services and view models no job uses. */
interface RideOptions
