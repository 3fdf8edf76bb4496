/*
 * Runs a screen for choosing a language. Construction sets the toolbar and a disabled save button.
 * fetchLanguages loads the offered languages and the user's current language in parallel and marks
 * the current one as selected. Tapping a row updates the selection and enables saving only when
 * the choice differs from the current language. Saving sends the chosen language as a Locale,
 * tracks analytics, and then either dismisses or posts an error; in every case the loading flag is
 * cleared afterwards.
 */
package jallalin

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.BlankErrorEvent
import app.di.SaveError
import com.belronex.klmtaxis.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import results.CardLookupResult
import results.PaymentMethodDeleteResult

class UserJallaLinViewModel(
    application: Application,
    private val trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
    private val communicationLanguagesUseCase: CommunicationLanguagesUseCase,
    private val userLanguageUseCase: UserLanguageUseCase,
    private val localeTagUseCase: LocaleTagUseCase,
    private val onDismiss: () -> Unit
) : BaseViewModel(application) {
    val toolbarState = MutableLiveData<ToolbarState>()
    val saveButtonState = MutableLiveData<CouponIcon>()
    val languageItems = MutableLiveData<List<ListItemModel<JallaLinItemModel>>>()

    /**
     * Set only after a successful fetch; while it is null, save stays disabled.
     */
    private var userLanguage: String? = null
    /**
     * Set by row taps; while it is null, a save request stops early.
     */
    private var selectedLanguage: String? = null

    init {
        toolbarState.value = ToolbarState(
            title = ContextTextResolver.resolve(
                this,
                R.string.profile_screen_label_jallaLin
            ),
            subtitle = ContextTextResolver.resolve(
                this,
                R.string.changeJallaLin_screen_text_jallaLin
            ),
            navigationIcon = PaymentMethodMenuModel(
                iconRes = R.drawable.ic_arrow_left,
                onClick = ::requestDismiss
            )
        )

        // Save starts disabled because nothing has been chosen yet; the later copy calls derive
        // from this value.
        saveButtonState.postValue(
            CouponIcon(
                text = ContextTextResolver.resolve(this, R.string.generic_save),
                isLoading = false,
                isEnabled = false,
                onClick = ::onRequestSaveJallaLin
            )
        )
    }

    override fun requestDismiss() {
        onDismiss()
    }

    private fun onLanguageItemSelected(item: JallaLinItemModel) {
        selectedLanguage = item.language
        // Inside the lambda, item is each row's own item, not the tapped one. Each row is rebuilt
        // with selected true only where its language matches the new choice.
        languageItems.postValue(languageItems.value?.map { (item, text, onClick, _) ->
            ListItemModel(
                item = item,
                text = text,
                onClick = onClick,
                selected = (item.language == selectedLanguage)
            )
        })

        // Example: if the current language is "en", tapping "de" enables save and tapping "en"
        // again disables it.
        if (userLanguage != null && selectedLanguage != null)
            saveButtonState.postValue(saveButtonState.value?.copy(isEnabled = userLanguage != selectedLanguage))
        else
            saveButtonState.postValue(saveButtonState.value?.copy(isEnabled = false))
    }

    fun fetchLanguages() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both requests start before either is awaited, so they run at the same time.
            val fetchCommunicationLanguagesDeferred = viewModelScope.async(Dispatchers.IO) {
                communicationLanguagesUseCase.invoke()
            }
            val fetchUserJallaLinDeferred = viewModelScope.async(Dispatchers.IO) {
                userLanguageUseCase.invoke()
            }

            val (languages, locale) = Pair(
                fetchCommunicationLanguagesDeferred.await(),
                fetchUserJallaLinDeferred.await()
            )

            // If either request fails, the screen shows ERROR.
            if (
                languages is CardLookupResult.CardLookupSuccess &&
                locale is CardLookupResult.CardLookupSuccess
            ) {
                // Each row's onClick routes to onLanguageItemSelected, and only the user's current
                // language starts out selected.
                val languagesList = languages.value.map {
                    ListItemModel<JallaLinItemModel>(
                        item = JallaLinItemModel(
                            language = it.language,
                            displayName = it.toDisplayName()
                        ),
                        text = it.toDisplayName(),
                        onClick = ::onLanguageItemSelected,
                        selected = (it.language == locale.value.language)
                    )
                }

                // Nothing is shown when the user's current language is not among the offered ones
                val shownLanguages = if (languages.value.any { it.language == locale.value.language }) {
                    languagesList
                } else {
                    emptyList()
                }

                // The list is also empty when no languages are offered at all.
                if (shownLanguages.isNotEmpty()) {
                    userLanguage = locale.value.language
                    languageItems.postValue(shownLanguages)
                    updateFetchState(CONTENT)
                } else {
                    updateFetchState(ERROR)
                }
            } else {
                updateFetchState(ERROR)
            }
        }
    }

    private fun onRequestSaveJallaLin() {
        // Loading is shown before the coroutine starts; the completion handler clears it.
        saveButtonState.postValue(saveButtonState.value?.copy(isLoading = true))
        viewModelScope.launch(Dispatchers.IO) {
            // The save request is tracked even when nothing is selected.
            trackAnalyticsEventUseCase.invoke(SaveRequestedEvent)

            // Returning early here still fires invokeOnCompletion, which resets the button.
            val language = selectedLanguage ?: return@launch
            // Turns a tag such as "de" into the Locale that the use case expects.
            val locale = Locale.forLanguageTag(language)
            val localeRemoteCall = localeTagUseCase.invoke(locale)
            when (localeRemoteCall) {
                is PaymentMethodDeleteResult.Success -> {
                    trackAnalyticsEventUseCase.invoke(SaveSuccessEvent)
                    // successEvent is posted for both success and failure; only failure also posts
                    // errorEvent.
                    successEvent.postValue(Resource(BlankErrorEvent))
                    onDismiss()
                }
                is PaymentMethodDeleteResult.Failure -> {
                    trackAnalyticsEventUseCase.invoke(SaveFailureEvent)
                    successEvent.postValue(Resource(BlankErrorEvent))
                    errorEvent.postValue(Resource(SaveError()))
                }
                is PaymentMethodDeleteResult.Idle -> {

                }
            }

        }.invokeOnCompletion {
            // Runs after success, failure, an early return or cancellation, so the button never
            // stays in its loading state.
            updateFetchState(CONTENT)
            saveButtonState.postValue(saveButtonState.value?.copy(isLoading = false))
        }
    }

    /**
     * Only records a screen view; it does not reload the languages.
     */
    override fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            trackAnalyticsEventUseCase.invoke(ScreenViewedEvent)
        }
    }
}
