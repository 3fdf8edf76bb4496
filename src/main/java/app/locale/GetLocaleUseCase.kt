package app.locale

/** Parameter type of providers whose view models no screen opens. */
interface GetLocaleUseCase
