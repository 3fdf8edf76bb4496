/*
 * buildBanner runs only when booking and pickupTime are both non-null, and it receives them
 * unwrapped. If either is null, resolve returns null without calling it.
 */
package common

import banners.OtherBanner
import java.time.ZonedDateTime
import ride.RideTrackingState

/** The rating banner of an unrated trip that has a pickup time; null otherwise. */
object RatingBannerResolver {
    fun resolve(
        booking: RideTrackingState?,
        pickupTime: ZonedDateTime?,
        buildBanner: (RideTrackingState, ZonedDateTime) -> OtherBanner,
    ): OtherBanner? = if (booking != null && pickupTime != null) buildBanner(booking, pickupTime) else null
}
