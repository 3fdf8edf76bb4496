/*
 * Resolves a picked suggestion into a full address by its id and stores it in the journey slot for
 * the focused field, then continues through onAddressChosen. A failed lookup posts a generic error
 * navigation event instead.
 */
package app.address

import addressmodel.SuggestionItem
import destinations.GenericErrorDestination
import fieldtypes.DestinationFieldType
import fieldtypes.PickupFieldType
import livedata.Event
import results.CardLookupResult as DataResult

/**
 * @see [AddressViewModel.onSuggestionSelected].
 */
internal suspend fun SuggestionSelectedCoroutine(
    addressViewModel: AddressViewModel, suggestion: SuggestionItem
) {
    val result = addressViewModel.addressRepository.getAddress(suggestion.id)

    // A result that is neither Success nor Failure changes nothing and navigates nowhere.
    if (result is DataResult.Success) {
        // Any other focused field, including null, is handed to setFocusedAddress.
        when (addressViewModel.focusedField) {
            PickupFieldType -> addressViewModel.journey.pickup = result.data

            DestinationFieldType -> addressViewModel.journey.destination = result.data

            else -> addressViewModel.setFocusedAddress(result.data)
        }

        addressViewModel.onAddressChosen()
    } else if (result is DataResult.Failure) {
        // postValue, unlike setValue, may be called from a background thread.
        addressViewModel.navigationEvent.postValue(
            Event(GenericErrorDestination())
        )
    }
}
