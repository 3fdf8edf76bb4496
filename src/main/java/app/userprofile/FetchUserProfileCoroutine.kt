/*
 * Loads the communication languages and the user account concurrently on the IO dispatcher, then
 * hands the account result and the language list to the view model's applyUserProfile.
 */
package app.userprofile

import androidx.lifecycle.viewModelScope
import results.CardLookupResult
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers

internal class FetchUserProfileCoroutine(private val viewModel: UserProfileViewModel){

    suspend fun invoke() {
        // Both requests are started before either result is awaited
        val getCommunicationLanguagesAsync =
            viewModel.viewModelScope.async(Dispatchers.IO) { viewModel.communicationLanguagesUseCase.execute() }

        val getUserAccountAsync =
            viewModel.viewModelScope.async(Dispatchers.IO) {
                viewModel.userAccountUseCase.execute(true)
            }

        // Languages are awaited first, but the account request keeps running in the meantime.
        val languagesResponse = getCommunicationLanguagesAsync.await()
        // A failed language lookup leaves this list empty instead of stopping the load, so the
        // profile is still applied.
        var languages = arrayListOf<UserProfileLanguage>()
        when (languagesResponse) {
            is CardLookupResult.CardLookupSuccess -> {
                languages.addAll(languagesResponse.data)
            }

            is CardLookupResult.CardLookupFailure -> languages.clear()
        }

        // The account result is passed on without checking its outcome.
        val userProfileResponse = getUserAccountAsync.await()

        viewModel.applyUserProfile(userProfileResponse, languages)
    }
}
