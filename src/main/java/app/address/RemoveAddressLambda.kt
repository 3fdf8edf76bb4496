package app.address

import addressui.AddressItem
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.presentation.AddressFieldType

/**
 * Removes an address from [AddressViewModel.addressPairs].
 */
internal class RemoveAddressLambda(
    private val viewModel: AddressViewModel, private val addressFieldType: AddressFieldType
) : () -> Unit {

    override fun invoke() {
        val receiverViewModel = viewModel
        val addressFieldType = this.addressFieldType
        val addressItemsValue = receiverViewModel.addressItems.value

        if (addressItemsValue.isNotEmpty()) {
            // A field type that no item has removes nothing.
            val index = (
                receiverViewModel.addressPairs.indexOfFirst {
                    it.first.input.fieldType == addressFieldType
                }
            )
            if (index >= 0) receiverViewModel.addressPairs.removeAt(index)

            receiverViewModel.addressItems.value =
                receiverViewModel.addressPairs.map(Pair<AddressItem, DomainAddress?>::first)

            with(receiverViewModel.journey) {
                // Vias keep only pairs that have a chosen address; unresolved entries are dropped.
                vias = receiverViewModel.addressPairs.mapNotNull(Pair<AddressItem, DomainAddress?>::second)
            }
        }

        // Focus and search are cleared even when the list was empty.
        viewModel.focusedField = null
        viewModel.setSearchTerm(null)
        viewModel.refreshSuggestions()
    }
}
