package app.logout

/** Parameter type of providers whose view models no screen opens. */
interface LogoutUseCase
