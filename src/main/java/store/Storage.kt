/*
 * Defines a batch-reading storage contract and a default that is always empty.
 */
package store

/** Where a component's events wait to be sent: querier() reads them out in batches (empty when none). */
interface Storage<T> {
    fun querier(): () -> List<T>
}

/** The storage of a component that isn't started: it holds nothing. */
class DefaultStorage<T> : Storage<T> {
    /**
     * Every call of the reader returns an empty list, whatever the element type.
     */
    override fun querier(): () -> List<T> = { emptyList() }
}
