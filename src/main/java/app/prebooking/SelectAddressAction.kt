/*
 * No-argument callback passing its field string to the view model's onAddressSelected.
 */
package app.prebooking

class SelectAddressAction(private val viewModel: EditPrebookingViewModel, private val field: String) : () -> Unit {
    override fun invoke() {
        viewModel.onAddressSelected(field)
    }
}
