package datastore

/** The SDK's persisted settings (SdkHolder.dataStore); nothing in the app reads them yet. */
interface DataStore
