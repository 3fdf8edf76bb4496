package app.data.preferences

/** Parameter type of providers whose view models no screen opens. */
interface NotificationPreferences
