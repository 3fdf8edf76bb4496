package app.di2

/** The storage module, as the app.di2 providers name it (implemented by modules.StorageModule). */
interface StoreModule
