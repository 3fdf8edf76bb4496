/*
 * Declares the stats store type and an empty, stateless implementation of it.
 */
package stats

/** The stats store that VoucherModule.provideStatsStore builds; no job uses it. */
interface StatsStore
class StatsStoreImpl : StatsStore
