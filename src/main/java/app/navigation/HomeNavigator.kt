package app.navigation

/** Parameter type of providers whose view models no screen opens. */
interface HomeNavigator
