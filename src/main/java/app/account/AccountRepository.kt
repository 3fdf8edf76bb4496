package app.account

/** Parameter type of providers whose view models no screen opens. */
interface AccountRepository
