/*
 * A single refresh hook for card detail screens.
 */
package carddetails

/** A card's detail screen: SheetStateObserver (kind 1) refreshes it when its card's state changes. */
interface CardDetailScreen {
    fun refresh()
}
