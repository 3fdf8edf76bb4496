/*
 * Recomputes the rating banner through resolveOtherBanners on the IO dispatcher, then posts the
 * result.
 */
package app.pickup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PickupViewModel.updateBannerIfNecessary() {
    ratingBanner.postValue(
        withContext(Dispatchers.IO) {
            resolveOtherBanners()
        }
    )
}
