/*
 * When invoked, reports a change of the destination address field to the view model.
 */
package app.pickup

import address.AddressField

internal class DestinationSelectedAction(private val viewModel: PickupViewModel) {

    suspend operator fun invoke() {
        viewModel.onAddressFieldChanged(AddressField.DESTINATION)
    }
}
