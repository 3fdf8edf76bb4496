package app.config

/** Parameter type of providers whose view models no screen opens. */
interface ConfigRepository
