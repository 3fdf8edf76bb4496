package app.favourites.editfavourite

import app.common.resolve
import app.validation.NameValidator
import com.belronex.klmtaxis.R
import results.CardLookupResult

class ValidateNameAction(private val viewModel: EditFavouriteViewModel) : (String, Any?) -> Unit {

    /**
     * bounds is never read.
     */
    override fun invoke(newName: String, bounds: Any?) {
        with(viewModel) {
            when (nameValidator.validate(newName)) {
                is CardLookupResult.Success -> {
                    updateName(newName)
                    toolbarState.postValue(toolbarState.value?.copy(saveAction = buildSaveAction(true)))
                }
                is CardLookupResult.Failure -> {
                    // An invalid name is shown as typed but never written into the favourite,
                    // which keeps its last valid name. The longest name fills the message placeholder.
                    nameState.value = nameState.value.copy(
                        name = newName,
                        nameError = resolve(
                            R.string.favourite_detail_screen_name_error,
                            NameValidator.MAX_LENGTH
                        )
                    )
                    toolbarState.postValue(toolbarState.value?.copy(saveAction = buildSaveAction(false)))
                }
            }
        }
    }
}
