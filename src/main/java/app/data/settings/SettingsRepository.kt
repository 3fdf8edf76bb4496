package app.data.settings

/** Parameter type of providers whose view models no screen opens. */
interface SettingsRepository
