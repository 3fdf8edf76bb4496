package app.elnovia

/** Parameter type of providers whose view models no screen opens. */
interface ElnoViaRepository
