package preferences

/** The storage that di.MiscModule hands to navigation.NavigationViewModel; no screen uses it. */
interface UserPreferencesStorage
