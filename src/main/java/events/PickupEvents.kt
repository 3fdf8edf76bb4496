/*
 * Navigation targets and analytics events for the pickup screen. Most events are bare objects,
 * while the three SELECTED objects override name with a fixed string. Unlike the pairing and
 * partner holders, DeliveryChipEvent is itself an event as well as holding one.
 */
package events

import analytics.AnalyticsEvent
import com.belronex.core.domain.model.favourites.DomainFavouriteType

typealias PickupEvent = delivery.PickupEvent

/** Where the pickup screen asks its host to go. */
sealed class PickupNavigation {
    data class AddFavourite(val type: DomainFavouriteType) : PickupNavigation()
}

/** The pickup screen's analytics. */
object HomeScreenViewEvent : AnalyticsEvent

object RatingBannerEvent : AnalyticsEvent

object PairPayBannerEvent : AnalyticsEvent

object DeliveryStatusEvent : AnalyticsEvent

object DeliveryChipEvent : AnalyticsEvent {
    object SELECTED : AnalyticsEvent {
        override val name get() = "DeliveryChipSelected"
    }
}

object PairingChipEvent {
    object SELECTED : AnalyticsEvent {
        override val name get() = "PairingChipSelected"
    }
}

object PartnerDeliveryChipEvent {
    object SELECTED : AnalyticsEvent {
        override val name get() = "PartnerDeliveryChipSelected"
    }
}
