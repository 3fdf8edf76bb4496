/*
 * Being a Function0, an instance can stand wherever a () -> Unit callback is taken; it acts only
 * on the view model it was built with.
 */
package app.offer

import kotlin.jvm.internal.Lambda

/**
 * Marks the no-cash banner as dismissed and updates it.
 */
internal class DismissNoCashBannerFunction(
    private val viewModel: OfferViewModelImpl,
) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        // The flag is set first so the recomputed message already reflects the dismissal.
        viewModel.isNoCashBannerDismissed = true
        viewModel.updateNoCashBanner()
    }
}
