/*
 * Forwards a dismiss tap to the view model's onDismiss callback.
 */
package app.favourites.editfavourite

class DismissAction(private val viewModel: EditFavouriteViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onDismiss()
    }
}
