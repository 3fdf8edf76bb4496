package app.offer

import kotlin.jvm.internal.Lambda

/**
 * Reference to dismissNetworkingBanner: marks the banner as dismissed and updates the message.
 */
internal class DismissNetworkingBannerFunction(
    private val viewModel: OfferViewModelImpl,
) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        // The flag is set first so the recomputed message already reflects the dismissal.
        viewModel.isPartnerFleetMessageShown = true
        viewModel.updateSurgeMessage()
    }
}
