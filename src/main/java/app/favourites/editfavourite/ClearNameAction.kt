/*
 * Clears the name via updateName, which also writes the empty string into the favourite.
 */
package app.favourites.editfavourite

class ClearNameAction(private val viewModel: EditFavouriteViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.updateName("")
    }
}
