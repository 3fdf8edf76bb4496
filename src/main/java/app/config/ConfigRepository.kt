package app.config

/** The app's configuration (unleash.ConfigurationDataSource), as the providers take it. */
interface ConfigRepository
