package app.profile

/** Parameter type of providers whose view models no screen opens. */
interface ProfileDomain
