package app.privacy

/** Parameter type of providers whose view models no screen opens. */
interface PrivacySettingsRepository
