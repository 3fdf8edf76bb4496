/*
 * Decides on the delivery chip, then resolves the pair-pay banner, one after the other.
 */
package app.pickup

internal suspend fun PickupViewModel.fetchFeatures() {
    showDeliveryChipIfNecessary()
    resolvePairPayBanner()
}
