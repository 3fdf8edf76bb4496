package app.appinfo

/** Parameter type of providers whose view models no screen opens. */
interface AppVersionProvider
