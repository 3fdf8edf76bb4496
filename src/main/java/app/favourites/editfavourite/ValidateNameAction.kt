package app.favourites.editfavourite

import app.common.resolve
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
                    formState.postValue(formState.value?.copy(saveAction = buildSaveAction(true)))
                }
                is CardLookupResult.Failure -> {
                    // An invalid name is shown as typed but never written into the favourite,
                    // which keeps its last valid name. "30" fills the message placeholder.
                    nameState.value = nameState.value.copy(
                        name = newName,
                        nameError = resolve(
                            R.string.favourite_detail_screen_name_error,
                            "30"
                        )
                    )
                    formState.postValue(formState.value?.copy(saveAction = buildSaveAction(false)))
                }
            }
        }
    }
}
