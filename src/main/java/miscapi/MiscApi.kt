package miscapi

/** The API that di.MiscModule wraps in callbacks.MiscCallback; no screen uses it. */
interface MiscApi
