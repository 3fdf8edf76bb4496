package app.legal

/** Parameter type of providers whose view models no screen opens. */
interface LegalDocumentsRepository
