/*
 * Passes a confirmed suggestion straight on to the view model's onAddressChosen.
 */
package app.address

internal suspend fun SuggestionConfirmCoroutine(addressViewModel: AddressViewModel) =
    addressViewModel.onAddressChosen()
