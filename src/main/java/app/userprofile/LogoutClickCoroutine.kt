/*
 * Sends a logout click analytics event through the view model's tracking use case.
 */
package app.userprofile

import bf.LogoutClickEvent

internal class LogoutClickCoroutine(private val viewModel: UserProfileViewModel)  {

    suspend fun invoke() {
        viewModel.trackAnalyticsEventUseCase.track(LogoutClickEvent)
    }
}
