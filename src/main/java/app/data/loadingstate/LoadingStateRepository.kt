package app.data.loadingstate

/** Parameter type of providers whose view models no screen opens. */
interface LoadingStateRepository
