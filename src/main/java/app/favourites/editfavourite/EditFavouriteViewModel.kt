/*
 * Holds the edit-favourite screen's state and runs the save flow. Name edits go through
 * updateName, which writes a non-null name into the favourite and refreshes the Compose name
 * state. The toolbar state carries a save action whose enabled flag is switched off while saving
 * and switched by validation. saveChanges runs the update use case on the IO dispatcher: on
 * success it posts SaveSuccess and calls onSaved, and on failure it re-enables save and posts
 * FavouriteSaveError. A completion handler resets the status afterwards. Navigation outcomes leave
 * through the constructor callbacks.
 */
package app.favourites.editfavourite

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.FavouriteAnalyticsEvents
import app.common.BaseViewModel
import app.common.Resource
import app.common.resolve
import app.di.FavouriteSaveError
import app.di.SavingEvent
import app.favourites.usecase.DeleteFavouriteUseCase
import app.favourites.usecase.UpdateFavouriteUseCase
import results.PaymentMethodDeleteResult
import app.ui.state.CardDetailState
import app.ui.state.CouponIcon
import app.ui.state.ToolbarState
import app.ui.ToolbarAction
import app.validation.NameValidator
import app.analytics.TrackAnalyticsEventUseCase
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.klmtaxis.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditFavouriteViewModel(
    application: Application,
    val onDismiss: () -> Unit,
    val onSaved: () -> Unit,
    val onDeleted: () -> Unit,
    val onAddressSelected: (type: DomainFavouriteType?) -> Unit,
    val updateFavouriteUseCase: UpdateFavouriteUseCase,
    val deleteFavouriteUseCase: DeleteFavouriteUseCase,
    val nameValidator: NameValidator,
    val trackAnalyticsEvent: TrackAnalyticsEventUseCase
) : BaseViewModel(application) {

    // The favourite being edited; name edits are written into it before it is saved.
    var favourite: DomainFavourite? = null
    val toolbarState = MutableLiveData<ToolbarState>()
    val deleteButton = MutableLiveData<CouponIcon>()
    val nameState : MutableState<CardDetailState> = mutableStateOf(CardDetailState())
    val draftState : MutableState<CardDetailState> = mutableStateOf(CardDetailState())
    /**
     * completionEvent carries SaveSuccess or DeleteSuccess to observers once a save or delete
     * succeeds.
     */
    var completionEvent = MutableLiveData<Resource<EditFavouriteEvent>>()
    var deleteRequest = MutableLiveData<Resource<ConfirmDelete>>()

    /**
     * Each call builds a new action whose click runs saveChanges; passing false gives a disabled
     * button, which is used while a save is running.
     */
    fun buildSaveAction(enabled: Boolean = true): ToolbarAction {
        return ToolbarAction(
            text = resolve(R.string.generic_menu_save),
            isEnabled = enabled,
            onClick = { saveChanges() }
        )
    }

    override fun onBackPressed() {
        onDismiss()
    }

    fun updateName(newName: String?) {
        // A null name leaves the favourite untouched, but the shown name still becomes null and
        // any error is cleared.
        newName?.let { favourite?.name = it }
        nameState.value = nameState.value.copy(name = newName, nameError = null)
    }

    private fun saveChanges() {
        val updatedFavourite = favourite ?: return
        setScreenState(ScreenState.LOADING)
        // Disables save while the request runs; if toolbarState has no value yet, the safe-call
        // copy posts null.
        toolbarState.postValue(toolbarState.value?.copy(saveAction = buildSaveAction(false)))
        val job = viewModelScope.launch(Dispatchers.IO) {
            statusState.postValue(Resource(SavingEvent))
            trackAnalyticsEvent.execute(
                when (updatedFavourite.type) {
                    DomainFavouriteType.HOME -> FavouriteAnalyticsEvents.saveHome
                    DomainFavouriteType.WORK -> FavouriteAnalyticsEvents.saveWork
                    else -> FavouriteAnalyticsEvents.saveCustom
                }
            )
            when (updateFavouriteUseCase.execute(updatedFavourite)) {
                is PaymentMethodDeleteResult.Success -> {
                    completionEvent.postValue(Resource(SaveSuccess))
                    onSaved()
                }
                is PaymentMethodDeleteResult.Failure -> {
                    // Re-enables save so the user can retry after a failed update.
                    toolbarState.postValue(toolbarState.value?.copy(saveAction = buildSaveAction(true)))
                    setScreenState(ScreenState.SHOW_CONTENT)
                    errorState.postValue(Resource(FavouriteSaveError))
                }
            }
        }
        job.invokeOnCompletion(
            handler = SaveErrorHandler(this)
        )
    }

    /**
     * refresh only records a screen-view analytics event and reloads no data.
     */
    override fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            trackAnalyticsEvent.execute(FavouriteAnalyticsEvents.screenView)
        }
    }
}
