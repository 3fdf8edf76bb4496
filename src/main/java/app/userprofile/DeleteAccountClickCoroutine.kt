/*
 * Sends a delete-account click analytics event through the view model's tracking use case.
 */
package app.userprofile

import bf.DeleteAccountClickEvent

internal class DeleteAccountClickCoroutine(private val viewModel: UserProfileViewModel) {
    suspend fun invoke() {
        viewModel.trackAnalyticsEventUseCase.track(DeleteAccountClickEvent)
    }
}
