package app.services

/** Parameter type of providers whose view models no screen opens. */
interface ServiceTypeRepository
