/*
 * Saves the current journey through the session repository and calls onJourneySaved only after
 * saveJourney returns.
 */
package app.address

internal suspend fun ToolbarActionCoroutine(addressViewModel: AddressViewModel) =
    with(addressViewModel) {
        sessionRepository.saveJourney(journey)
        onJourneySaved()
    }
