package app.support

/** Parameter type of providers whose view models no screen opens. */
interface SupportRepository
