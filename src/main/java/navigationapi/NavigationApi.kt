package navigationapi

/** The API that di.MiscModule hands to navigation.NavigationViewModel; no screen uses it. */
interface NavigationApi
