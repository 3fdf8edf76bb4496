/*
 * Loads a prebooked ride and its pricing, and publishes a formatted summary of them. Subclasses
 * supply the fetches and the calendar outcome hooks. loadPreBooking fetches the booking, saves it
 * through the use case, then fetches pricing, and maps the result into summaryState only once the
 * coroutine completes. The edit and calendar buttons are posted once at construction. The calendar
 * event is built from whatever booking is held at click time.
 */
package app.prebooking

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.ErrorMessage
import com.belronex.core.domain.model.booking.ElnoViaState
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import results.CardLookupResult
import com.belronex.passengerapp.presentation.common.CalendarEvent
import com.belronex.passengerapp.presentation.common.CouponIcon
import com.belronex.passengerapp.presentation.common.CurrencyFormatter
import com.belronex.passengerapp.presentation.common.DateTimeFormatter
import com.belronex.passengerapp.presentation.common.Pricing
import results.PaymentMethodDeleteResult
import com.belronex.passengerapp.presentation.common.Resource
import com.belronex.passengerapp.presentation.common.SaveBookingUseCase
import com.belronex.passengerapp.presentation.common.SummaryMapper
import com.belronex.passengerapp.presentation.common.SummaryState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class PreBookingBaseViewModel(
    application: Application,
    private val timeFormatter: DateTimeFormatter,
    private val dateFormatter: DateTimeFormatter,
    private val currencyFormatter: CurrencyFormatter,
    private val saveBookingUseCase: SaveBookingUseCase,
    private val onEditRequested: () -> Unit,
    private val addToCalendarAction: (CalendarEvent) -> PaymentMethodDeleteResult,
    private val dismissAction: suspend () -> Unit
) : BaseViewModel(application) {

    /**
     * Set only by a successful fetchBooking. While it is null, the calendar text falls back to
     * empty descriptions and no summary is posted.
     */
    var booking: ElnoViaState? = null
    /**
     * Reassigned on every successful booking load, and set to null when pricing fails, so the
     * summary never carries pricing from an earlier load.
     */
    var pricing: Pricing? = null

    val summaryState = MutableLiveData<SummaryState>()
    /**
     * The click only forwards to onEditRequested.
     */
    val editButtonState = MutableLiveData<CouponIcon>()
        .apply {
            postValue(
                CouponIcon(
                    title = getString(R.string.prebook_edit_cta),
                    onClick = { onEditRequested() })
            )
        }

    val calendarButtonState = MutableLiveData<CouponIcon>()
        .apply {
            postValue(
                CouponIcon(
                    title = getString(R.string.add_calendar_button_title),
                    onClick = {
                        resetCalendarState()
                        addToCalendarAction(
                            CalendarEvent(
                                getString(
                                    R.string.add_calendar_title,
                                    booking?.destinationAddress?.description ?: ""
                                ),
                                getString(
                                    R.string.add_calendar_description,
                                    booking?.pickupAddress?.description ?: "",
                                    booking?.destinationAddress?.description ?: ""
                                ),
                                booking?.pickupTime,
                                booking?.pickupAddress
                            )
                        ).let {
                            // addToCalendarAction runs synchronously inside the click, after
                            // resetCalendarState has cleared any earlier outcome. Success calls
                            // showCalendarSuccess and Failure calls showCalendarError.
                            when (it) {
                                is PaymentMethodDeleteResult.Success -> {
                                    showCalendarSuccess()
                                }

                                is PaymentMethodDeleteResult.Failure -> {
                                    showCalendarError()
                                }
                            }
                        }
                    })
            )
        }


    override fun requestDismiss() {
        // dismissAction is a suspend function, so it runs in the view model scope and is dropped
        // if that scope is cleared first.
        viewModelScope.launch(Dispatchers.Default) {
            dismissAction()
        }
    }

    override fun refresh() {
        reloadData()
    }

    fun loadPreBooking() {
        // The loading state stays up while loading. Only a successful booking fetch switches to
        // the content. A failure leaves the loading state and posts an error.
        showState(LOADING)
        viewModelScope.launch(Dispatchers.Default) {
            when (val result = fetchBooking()) {
                is CardLookupResult.Success -> {
                    booking = result.data
                    // The booking is saved before pricing is requested, and a pricing failure does
                    // not undo the save.
                    saveBookingUseCase.execute(result.data)
                    // Any result other than Success clears pricing, so the summary then shows the
                    // booking without prices.
                    when (val pricingResult = fetchPricing()) {
                        is CardLookupResult.Success -> pricing = pricingResult.data
                        else -> pricing = null
                    }

                    showState(CONTENT)
                }

                is CardLookupResult.Failure -> {
                    // The error's callback dismisses the screen. booking keeps any earlier value,
                    // so the completion handler may still post a summary for it.
                    errorState.postValue(Resource(ErrorMessage {
                        requestDismiss()
                    }))
                }
            }
        }.invokeOnCompletion {
            // Publish the summary with the latest pricing, whatever way loading ended
            booking?.let {
                // The summary maps a copy carrying the current pricing, so the held booking's own
                // pricing field is left unchanged.
                summaryState.postValue(
                    SummaryMapper.map(
                        getApplication(),
                        it.copy(pricing = pricing),
                        timeFormatter,
                        dateFormatter,
                        currencyFormatter
                    )
                )
            }
        }
    }

    /**
     * Called by refresh.
     */
    abstract fun reloadData()

    /**
     * Hooks for the calendar button: reset runs before the action, then success or error runs
     * according to its result.
     */
    abstract fun showCalendarSuccess()
    abstract fun resetCalendarState()
    abstract fun showCalendarError()

    /**
     * Both are called from loadPreBooking on the Default dispatcher, and fetchPricing only after a
     * successful fetchBooking.
     */
    abstract suspend fun fetchBooking(): CardLookupResult<ElnoViaState>
    abstract suspend fun fetchPricing(): CardLookupResult<Pricing>
}
