/*
 * Pickup and address events; the favourite events tell home, work and custom selections apart.
 */
package analytics

/** The pickup and address screens' analytics. */
object CoverageErrorShownEvent : AnalyticsEvent

object HomeFavouriteSelectedEvent : AnalyticsEvent

object WorkFavouriteSelectedEvent : AnalyticsEvent

object CustomFavouriteSelectedEvent : AnalyticsEvent

object RecentAddressSelectedEvent : AnalyticsEvent
