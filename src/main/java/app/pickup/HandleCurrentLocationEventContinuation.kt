/*
 * Maps a current-location event to the banner posted to ratingBanner. Outside coverage, disabled
 * location, denied precise location, denied permission and GPS errors each get a fixed banner. Any
 * other event falls back to resolveOtherBanners on the IO dispatcher. Only the outside-coverage
 * case also records an analytics event. Of the banners that take a tap, the disabled-location one
 * uses its own LocationDisabledActionFunction, and the precise-location and permission ones use
 * the view model's shared onAction.
 */
package app.pickup

import analytics.CoverageErrorShownEvent
import banner.BannerIcon
import banner.BannerModel
import base.getString
import base.launchTrackEvent
import com.belronex.klmtaxis.R
import gps.CurrentLocationEvent
import gps.GpsError
import gps.LocationDisabled
import gps.LocationPermissionDenied
import gps.OutsideCoverage
import gps.PreciseLocationDenied
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import widget.BannerState

internal suspend fun PickupViewModel.handleCurrentLocationEvent(event: CurrentLocationEvent) {
    // The whole if-expression, including the suspending fallback, is evaluated before posting;
    // postValue lets this run from whichever thread the coroutine resumes on.
    ratingBanner.postValue(
        @Suppress("CascadeIf")
        if (event is OutsideCoverage) {
            // Fires only when the outside-coverage banner is built, once for each such event.
            launchTrackEvent(analytics, CoverageErrorShownEvent)
            BannerState(
                BannerModel(
                    title = getString(R.string.coverage_pickup_message_title),
                    description = getString(R.string.coverage_pickup_message_description)
                ),
                1
            )
        } else if (event is LocationDisabled) {
            BannerState(
                BannerModel(
                    title = getString(R.string.pickup_screen_locationError_title),
                    description = getString(R.string.pickup_screen_locationError_description),
                    icon = BannerIcon(R.drawable.ic_chevron_right),
                    onAction = LocationDisabledActionFunction(this)
                ),
                1
            )
        } else if (event is PreciseLocationDenied) {
            // Unlike the disabled-location banner, this one and the permission banner hand taps to
            // the shared onAction callback.
            BannerState(
                BannerModel(
                    title = getString(R.string.pickup_screen_preciselocationError_title),
                    description = getString(R.string.pickup_screen_preciselocationError_description),
                    icon = BannerIcon(R.drawable.ic_chevron_right),
                    onAction = onAction
                ),
                1
            )
        } else if (event is LocationPermissionDenied) {
            // Reuses the disabled-location title and description but not its action.
            BannerState(
                BannerModel(
                    title = getString(R.string.pickup_screen_locationError_title),
                    description = getString(R.string.pickup_screen_locationError_description),
                    icon = BannerIcon(R.drawable.ic_chevron_right),
                    onAction = onAction
                ),
                1
            )
        } else if (event is GpsError) {
            BannerState(
                BannerModel(
                    title = getString(R.string.generic_gpsError_title),
                    description = getString(R.string.generic_gpsError_description)
                ),
                1
            )
        } else {
            // Any other event: the caller suspends while the banner is computed on IO, then posts
            // whatever resolveOtherBanners returns.
            withContext(Dispatchers.IO) {
                resolveOtherBanners()
            }
        }
    )
}
