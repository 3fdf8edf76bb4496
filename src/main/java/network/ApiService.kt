package network

/** The API that di's booking and form view models take; no screen uses them. */
interface ApiService
