package remote

/** The remote APIs (vehicles, drivers, cards, wallet) that di's booking and form view models take; no screen uses them. */
interface RemoteApi
