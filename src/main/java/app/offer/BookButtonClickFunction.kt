/*
 * Wraps OfferViewModelImpl.onBookButtonClick as a no-argument function object, making one
 * forwarding call per invoke.
 */
package app.offer

import kotlin.jvm.internal.Lambda

/**
 * Reference to onBookButtonClick.
 */
internal class BookButtonClickFunction(
    private val viewModel: OfferViewModelImpl,
) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        viewModel.onBookButtonClick()
    }
}
