/*
 * When invoked, asks the view model to refresh its banner.
 */
package app.pickup

internal class LocationDisabledAction(private val viewModel: PickupViewModel) {

    suspend operator fun invoke() {
        viewModel.onBannerRefresh()
    }
}
