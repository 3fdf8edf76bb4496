/*
 * Declares everything a booking screen must offer to the code that drives it, on top of
 * ScreenBase's single handleAction entry point. The members fall into suspending loaders and flow
 * steps, plain UI commands, field setters, lifecycle hooks and navigation targets. Only the
 * suspend members can suspend while waiting on data or on a picker's answer. Picker-style calls
 * report through CardLookupResult<ZonedDateTime>, and the calendar hook returns the same
 * PaymentMethodDeleteResult as CalendarEventCreator, so callers handle success and failure the
 * same way in both places.
 */
package app.intents

import android.os.Bundle
import calendar.CalendarEvent
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.core.presentation.AddressFieldType
import java.time.ZonedDateTime
import navigation.NavigationParams
import results.CardLookupResult
import results.PaymentMethodDeleteResult

interface BookingScreen : ScreenBase {
    /**
     * These loaders return Unit, so an implementation has to publish what it loads through its own
     * state rather than to the caller.
     */
    suspend fun syncData()
    suspend fun loadLocation()
    /**
     * Unlike the plain loaders, this one hands a value back: a CardLookupResult carrying a
     * ZonedDateTime for the given date.
     */
    suspend fun loadTimeSlots(date: ZonedDateTime): CardLookupResult<ZonedDateTime>
    suspend fun loadOffers()
    suspend fun loadVehicles()
    suspend fun loadAddresses()
    suspend fun loadPaymentCards()
    suspend fun loadPaymentMethods()
    suspend fun loadProfile()
    suspend fun refreshProfile()
    suspend fun loadSession()
    suspend fun saveSettings()
    suspend fun fetchBookings()
    suspend fun loadTrips()
    suspend fun loadHistory()
    suspend fun fetchRideHistory()
    suspend fun confirmBooking()
    suspend fun fetchAvailability(start: ZonedDateTime, end: ZonedDateTime): CardLookupResult<ZonedDateTime>
    /**
     * Both address-field calls take an AddressFieldType; the second also carries an active flag
     * for that field.
     */
    suspend fun selectAddressField(field: AddressFieldType)
    suspend fun updateAddressField(field: AddressFieldType, active: Boolean)

    fun showLoading()
    fun dismissDialog()
    fun hideKeyboard()
    fun handleResult(result: NavigationParams.ActivityResult)
    fun scrollToTop()
    fun navigateBack()
    fun clearErrors()
    fun finishFlow()
    fun showProgress()
    fun hideSheet()

    fun showOptions(params: NavigationParams.ShowOptions)
    fun showError()
    fun showEmptyState()
    fun showSuccess()
    fun showRetry()
    fun showMessage(message: String)
    fun retry()
    /**
     * This is the only setter that receives a sourceId alongside the value.
     */
    fun updateName(value: String, sourceId: String)
    fun setNote(value: String)
    fun setEmail(value: String)
    fun setPhoneNumber(value: String)
    fun setPostcode(value: String)
    fun selectOption(params: NavigationParams.ShowOptions)
    fun clearCache()

    fun dismissAll()
    fun clearAll()
    fun clearSelection()
    fun showDetails(params: NavigationParams.CreateFavourite)
    fun addFavourite(favourite: DomainFavourite)
    fun addCard(card: DomainCard)
    fun onBackPressed()
    /**
     * refreshCards and reloadContent are suspend even though they sit among plain calls, so
     * callers need a coroutine for them.
     */
    suspend fun refreshCards()
    fun reset()
    fun openMap()
    fun closeMap()
    fun confirmCancel()
    fun cancelPending()
    fun openCamera()
    suspend fun reloadContent()
    /**
     * Takes the same CalendarEvent argument and gives the same result type as
     * CalendarEventCreator.createEvent.
     */
    fun addToCalendar(event: CalendarEvent): PaymentMethodDeleteResult

    /**
     * Non-suspending lifecycle hooks for the host to call as its own lifecycle advances.
     */
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()

    /** The booking flow's steps, as the bridge and the view models' callbacks reach them. */
    suspend fun onBackFromPaymentAuthorizationPressed()
    suspend fun onBackFromPaymentAuthorizationOnPreAuthError()
    suspend fun onBookingConfirmed()
    suspend fun onBookingConfirmationDismissed()
    fun onCaltaRixDismissed()
    fun onCouponsDismissed()
    fun onDateDismissed()
    fun onEditCardDismissed()
    fun onPaymentMethodsDismissed()
    fun goToAddCreditCard()
    fun goToCreditCardActions(card: DomainCard)
    fun onNotesDismissed()
    fun onOfferListDismissed()
    fun onViaAddressDismissed()
    suspend fun onRatingDismissed()
    suspend fun dismissAddressFromPickup()
    suspend fun goToOfferScreenFromPickup()
    /** The date and time pickers (the same as fetchAvailability and loadTimeSlots): the picked time, a failure when closed. */
    suspend fun goToDatePicker(start: ZonedDateTime, end: ZonedDateTime): CardLookupResult<ZonedDateTime>
    suspend fun goToTimePicker(date: ZonedDateTime): CardLookupResult<ZonedDateTime>
    suspend fun goToStoreRatingPrompt()
    fun goToEditPrebooking()
    fun goToFlightInfo(args: Bundle)
    fun goToPrebookingConfirmationCustomCancellationReason()
    fun goToCreateFavourite(params: NavigationParams.CreateFavourite)
    fun goToFavouriteActions(favourite: DomainFavourite)
    /**
     * These targets need only an id, a URL or nothing at all, and none of them returns a result.
     */
    fun goToBooking(bookingId: String)
    suspend fun goToPairing()
    fun openUrl(url: String)
    fun requestLocationPermission()
    fun openLocationSettings()
}
