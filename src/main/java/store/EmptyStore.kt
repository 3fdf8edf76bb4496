package store

/** What SettingsModule.provideEmptyStore gives; no job uses it. */
interface EmptyStore
