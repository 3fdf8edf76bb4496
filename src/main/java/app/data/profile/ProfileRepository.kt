package app.data.profile

/** Parameter type of providers whose view models no screen opens. */
interface ProfileRepository
