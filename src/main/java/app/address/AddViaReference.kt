/*
 * Handles adding a via stop on the address screen. It rebuilds the toolbar action, clears the
 * search, and then appends a blank item with no resolved address. The toolbar click later saves
 * the journey through LaunchAddressCoroutine.
 */
package app.address

import addressui.AddressItem
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.klmtaxis.R
import extensions.resolveString
import java.util.UUID
import toolbar.ToolbarAction

/**
 * Refreshes the toolbar action and adds an empty via address while fewer than three exist.
 *
 * @see [AddressViewModel.addVia].
 */
internal class AddViaReference(private val receiver: AddressViewModel) : () -> Unit {
    override fun invoke() {
        receiver.toolbarState.run {
            // The safe call keeps the toolbar state null if it has not been set, so no action is
            // attached. Otherwise copy changes only the action and keeps the other fields.
            value = value?.copy(
                action = ToolbarAction(
                    title = resolveString(receiver, R.string.generic_menu_ok),
                    enabled = receiver.isToolbarActionEnabled(),
                    onClick = { LaunchAddressCoroutine(receiver) }
                )
            )
        }

        receiver.resetSearch()

        // With two items a third is added. With three, the call only refreshes the toolbar and
        // resets the search.
        if (receiver.addressItems.value.size < 3) {
            receiver.addressPairs.apply {
                add(
                    Pair(
                        first = receiver.createAddressItem(
                            id = UUID.randomUUID().toString(), term = ""
                        ),
                        second = null
                    )
                )
            }

            // The displayed list is rebuilt from addressPairs, in the same order, so the new blank
            // item appears last.
            receiver.addressItems.value =
                receiver.addressPairs.map(Pair<AddressItem, DomainAddress?>::first)
        }
    }
}
