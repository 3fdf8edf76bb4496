package misc

/** The service that di.MiscModule builds; no screen uses it. */
interface MiscService
