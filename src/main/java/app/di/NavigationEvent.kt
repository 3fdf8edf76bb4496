package app.di

/** A navigation request that a view model posts for its screen: the screen opens [destination]. */
class NavigationEvent(val destination: Any)
