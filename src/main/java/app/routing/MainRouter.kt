package app.routing

/** Parameter type of providers whose view models no screen opens. */
interface MainRouter
