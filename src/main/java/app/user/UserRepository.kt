package app.user

/** Parameter type of providers whose view models no screen opens. */
interface UserRepository
