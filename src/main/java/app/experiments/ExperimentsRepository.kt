package app.experiments

/** Parameter type of providers whose view models no screen opens. */
interface ExperimentsRepository
