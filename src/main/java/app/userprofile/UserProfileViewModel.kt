/*
 * Loads and shows the user's profile, and drives logout and account deletion. refresh starts a
 * background fetch that ends in applyUserProfile, which posts the account, the matching language
 * name and the screen state. The internal fields expose the APIs to the top-level coroutine
 * functions that do the work.
 */
package app.userprofile

import analytics.TrackAnalyticsEventUseCase
import app.validation.StringValidator
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.ErrorMessage
import base.BaseViewModel
import core.CoreApi
import com.belronex.core.data.model.user.User
import events.Resource
import jallalin.toDisplayName
import java.util.Locale
import languageapi.LanguageApi
import profileapi.UserProfileApi
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import storage.UserStorage
import trips.TripApi
import user.data.UserDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

typealias UserProfileLanguage = Locale

/**
 * The user's account: its details (from [profileApi], then kept in [userStorage]) and communication
 * language ([languageApi]), logout ([coreApi]) and deleting the account; leaving goes back.
 */
class UserProfileViewModel(
    application: Application,
    profileApi: UserProfileApi,
    userStorage: UserStorage,
    internal val trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
    tripsApi: TripApi,
    stringValidator: StringValidator,
    languageApi: LanguageApi,
    coreApi: CoreApi,
    private val onChangeLanguage: () -> Unit,
    private val onVerifyEmail: () -> Unit,
    internal val onAccountDeleted: () -> Unit,
    private val onBack: () -> Unit,
) : BaseViewModel(application) {
    internal val userAccountUseCase = UserAccountUseCase(profileApi, userStorage)
    internal val sessionStore = coreApi
    internal val communicationLanguagesUseCase = languageApi
    /**
     * The same profile API, reached as a UserDataSource for deleting the account.
     */
    internal val userDataSource: UserDataSource = profileApi

    val user = MutableLiveData<User?>()

    /** The user's communication language by its name, when the backend offers it. */
    val languageName = MutableLiveData<String?>()

    override fun refresh() {
        // This runs on the IO dispatcher, which is why applyUserProfile posts its values rather
        // than setting them.
        viewModelScope.launch(Dispatchers.IO) { FetchUserProfileCoroutine(this@UserProfileViewModel).invoke() }
    }

    internal fun applyUserProfile(result: CardLookupResult<User>, languages: List<UserProfileLanguage>) {
        val account = (result as? CardLookupResult.CardLookupSuccess)?.value
        user.postValue(account)
        // Picks the Locale whose language code equals the account's; with no match or no account
        // the name is null. For example, account language "de" with languages [en, de] gives the
        // second entry's display name.
        languageName.postValue(languages.firstOrNull { it.language == account?.language }?.toDisplayName())
        // A failed lookup leaves user null and shows the error state.
        updateFetchState(if (account == null) ERROR else CONTENT)
    }

    fun onChangeLanguageClicked() = onChangeLanguage()

    fun onVerifyEmailClicked() = onVerifyEmail()

    fun onLogoutClicked() {
        viewModelScope.launch(Dispatchers.IO) { LogoutClickCoroutine(this@UserProfileViewModel).invoke() }
        // This call runs at once on the caller's thread and doesn't wait for the coroutine
        // launched above; the delete click works the same way.
        LogoutFunction(this)()
    }

    fun onDeleteAccountClicked() {
        viewModelScope.launch(Dispatchers.IO) { DeleteAccountClickCoroutine(this@UserProfileViewModel).invoke() }
        DeleteAccountFunction(this)()
    }

    override fun dismissScreen() = onBack()
}

/** The account: from the backend when [refresh] is set (then kept on the device), else the one kept. */
class UserAccountUseCase(private val remote: UserDataSource, private val cache: UserDataSource) {
    suspend fun execute(refresh: Boolean): CardLookupResult<User> {
        // Without refresh, a stored account wins; a missing or failed one falls through to the
        // backend.
        if (!refresh) (cache.getUser() as? CardLookupResult.CardLookupSuccess)?.let { return it }
        // Only a successful fetch is stored, with an empty language when the account has none.
        // Failures are returned as they came and leave the store untouched.
        return remote.getUser().also { if (it is CardLookupResult.CardLookupSuccess) cache.saveUser(it.value, it.value.language.orEmpty()) }
    }
}

/** Deletes the account on the backend, then leaves the screen; else the error shows. */
internal suspend fun deleteAccountCoroutine(viewModel: UserProfileViewModel) {
    if (viewModel.userDataSource.deleteUserAccount() is PaymentMethodDeleteResult.Success) {
        viewModel.user.postValue(null)
        // The caller runs on IO, so the callback is switched to the main thread.
        withContext(Dispatchers.Main) { viewModel.onAccountDeleted() }
    } else {
        // This posts on errorEvent, a different channel from the errorEvents that
        // handleErrorAction uses.
        viewModel.errorEvent.postValue(Resource(ErrorMessage()))
    }
}
