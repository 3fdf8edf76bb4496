/** Stand-in for the Unleash proxy client SDK's toggle cache (see io.getunleash.UnleashClient). */
package io.getunleash.cache

/** The toggles of the last poll, by name: whether each is on; null before the first. */
class InMemoryToggleCache {
    @Volatile
    var toggles: Map<String, Boolean>? = null
}
