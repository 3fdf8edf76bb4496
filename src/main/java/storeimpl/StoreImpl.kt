package storeimpl

import store.EmptyStore

/** The store that SettingsModule.provideEmptyStore builds; it holds nothing, and no job uses it. */
class StoreImpl<T> : EmptyStore
