package cache

/** The SDK's cache (SdkHolder.cacheStore); nothing in the app reads it yet. */
interface CacheStore

class DefaultCacheStore : CacheStore
