package app.userprofile

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.ErrorMessage
import base.BaseViewModel
import com.belronex.core.data.model.user.User
import events.Resource
import jallalin.CommunicationLanguagesUseCase
import jallalin.toDisplayName
import java.util.Locale
import kotlinx.coroutines.*
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import session.SessionStore
import user.data.UserDataSource

typealias UserProfileLanguage = Locale

/** The user's account: its details and communication language, logout and deleting the account. */
class UserProfileViewModel(
    application: Application,
    internal val userAccountUseCase: UserAccountUseCase,
    internal val sessionStore: SessionStore,
    internal val trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
    internal val communicationLanguagesUseCase: CommunicationLanguagesUseCase,
    internal val userDataSource: UserDataSource,
    private val onChangeLanguage: () -> Unit,
    private val onVerifyEmail: () -> Unit,
    internal val onAccountDeleted: () -> Unit,
) : BaseViewModel(application) {
    val user = MutableLiveData<User?>()

    /** The user's communication language by its name, when the backend offers it. */
    val languageName = MutableLiveData<String?>()

    override fun refresh() {
        viewModelScope.launch(Dispatchers.IO) { FetchUserProfileCoroutine(this@UserProfileViewModel).invoke() }
    }

    internal fun applyUserProfile(result: CardLookupResult<User>, languages: List<UserProfileLanguage>) {
        val account = (result as? CardLookupResult.CardLookupSuccess)?.value
        user.postValue(account)
        languageName.postValue(languages.firstOrNull { it.language == account?.language }?.toDisplayName())
        updateFetchState(if (account == null) ERROR else CONTENT)
    }

    fun onChangeLanguageClicked() = onChangeLanguage()

    fun onVerifyEmailClicked() = onVerifyEmail()

    fun onLogoutClicked() {
        viewModelScope.launch(Dispatchers.IO) { LogoutClickCoroutine(this@UserProfileViewModel).invoke() }
        LogoutFunction(this)()
    }

    fun onDeleteAccountClicked() {
        viewModelScope.launch(Dispatchers.IO) { DeleteAccountClickCoroutine(this@UserProfileViewModel).invoke() }
        DeleteAccountFunction(this)()
    }
}

/** The account: from the backend when [refresh] is set (then kept on the device), else the one kept. */
class UserAccountUseCase(private val remote: UserDataSource, private val cache: UserDataSource) {
    suspend fun execute(refresh: Boolean): CardLookupResult<User> {
        if (!refresh) (cache.getUser() as? CardLookupResult.CardLookupSuccess)?.let { return it }
        return remote.getUser().also { if (it is CardLookupResult.CardLookupSuccess) cache.saveUser(it.value, it.value.language.orEmpty()) }
    }
}

/** Deletes the account on the backend, then leaves the screen; else the error shows. */
internal suspend fun deleteAccountCoroutine(viewModel: UserProfileViewModel) {
    if (viewModel.userDataSource.deleteUserAccount() is PaymentMethodDeleteResult.Success) {
        viewModel.user.postValue(null)
        withContext(Dispatchers.Main) { viewModel.onAccountDeleted() }
    } else {
        viewModel.errorEvent.postValue(Resource(ErrorMessage()))
    }
}
