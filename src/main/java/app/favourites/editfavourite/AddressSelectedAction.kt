/*
 * Forwards an address tap with the current favourite's type, possibly null.
 */
package app.favourites.editfavourite

class AddressSelectedAction(private val viewModel: EditFavouriteViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onAddressSelected(viewModel.favourite?.type)
    }
}
