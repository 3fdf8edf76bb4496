/*
 * Deletes the pair whose input has the given field type, then rebuilds the displayed items and the
 * journey's vias from addressPairs. It then clears the focus and the search and refreshes
 * suggestions.
 */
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
        // When no items are shown, the list work is skipped, but focus, search and suggestions are
        // still reset below.
        if (viewModel.addressItems.value.isNotEmpty()) {
            // A field type that no item has removes nothing.
            val index = (
                viewModel.addressPairs.indexOfFirst {
                    it.first.input.fieldType == addressFieldType
                }
            )
            // Only the first pair with a matching field type is removed.
            if (index >= 0) viewModel.addressPairs.removeAt(index)

            viewModel.addressItems.value =
                viewModel.addressPairs.map(Pair<AddressItem, DomainAddress?>::first)

            with(viewModel.journey) {
                // Only resolved addresses become vias. For example, three pairs where one second
                // is null give two vias.
                vias = viewModel.addressPairs.mapNotNull(Pair<AddressItem, DomainAddress?>::second)
            }
        }

        viewModel.focusedField = null
        viewModel.setSearchTerm(null)
        viewModel.refreshSuggestions()
    }
}
