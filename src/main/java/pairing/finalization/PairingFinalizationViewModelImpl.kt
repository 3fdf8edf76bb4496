/*
 * Drives the screen that finishes a taxi pairing. It checks a pairing code, shows the stored
 * payment method as a selector card, looks up the journey addresses and then the fare, and sends
 * the booking request, passing each outcome to the constructor callbacks or to the event LiveData.
 * Most work runs in IO coroutines that write plain mutable fields (selected method, card model,
 * addresses, fare summary) and publish them with postValue. start() must run to fill the screen,
 * because the address lookup is what triggers the fare update. clearState() empties the journey
 * fields so the next start() fetches addresses again.
 */
package pairing.finalization

import address.AddressRepository
import analytics.AnalyticsTracker
import android.app.Application
import android.graphics.drawable.Drawable
import androidx.fragment.app.PaymentMethodHelpers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import booking.PairingUseCase
import bookingresult.BookingRequestResult
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.klmtaxis.R
import details.PaymentInfo
import dialogs.buildErrorEvent
import event.Resource
import fare.FareSummary
import fare.PaymentSummary
import fareoffer.FareOfferTypeDomain
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mapper.FareMapper
import navigation.ConfirmDismissDialogEvent
import navigation.HideLoading
import navigation.NavigationEvent
import app.di.PairingCodeValidationFeedback
import app.payment.SetDefaultPaymentMethodUseCase
import app.di.PairingServiceErrorEvent
import app.di.PairingTooManyAttemptsErrorEvent
import navigation.ShowLoading
import offer.FareFetcher
import pairing.PairingRepository
import paymentcard.PaymentCardModel
import paymentmethod.PaymentMethod
import paymentnavigation.PaymentNavigation
import payments.PaymentMethodRepository
import results.PaymentMethodDeleteResult as ActionResult
import results.CardLookupResult as DataResult
import selector.SelectorIcon
import selector.SelectorItem
import session.SessionRepository
import kotlinx.coroutines.Dispatchers
import tracking.BookingError
import tracking.BookingFailed
import tracking.DismissDialogCancelled
import tracking.DismissDialogShown
import tracking.SummaryScreenShown
import validation.CardResolver
import viewmodel.BaseViewModel
import viewmodel.drawable
import viewmodel.icon
import viewmodel.res
import viewmodel.track

class PairingFinalizationViewModelImpl(application: Application, internal val pairingRepository: PairingRepository, private val addressRepository: AddressRepository, @JvmField val analytics: AnalyticsTracker, private val fareFetcher: FareFetcher, private val fareMapper: FareMapper, internal val onCancel: () -> Unit, private val paymentMethodRepository: PaymentMethodRepository, private val cardResolver: CardResolver, @JvmField val onDismiss: () -> Unit, private val pairingUseCase: PairingUseCase, private val sessionRepository: SessionRepository, private val onSuccess: (String, String) -> Unit, internal val onRetry: suspend () -> Unit, private val onCardSelected: (PaymentNavigation.CardSelectionNavigation) -> Unit, internal val onReturn: suspend () -> Unit, private val onPaymentFlow: suspend () -> Unit) : BaseViewModel(application), PairingFinalizationViewModel {
    override fun getPairingSummary(): MutableLiveData<PaymentCardModel> {
        return bookingCard
    }
    override fun getScreenState(): MutableLiveData<ScreenState> {
        return screenState
    }
    override fun getPaymentSummary(): MutableLiveData<PaymentSummary> {
        return paymentSummary
    }
    override fun getIcon(): LiveData<Drawable> {
        return icon
    }
    override fun getAddressText(): MutableLiveData<String> {
        return addressText
    }
    override fun getTitle(): MutableLiveData<String> {
        return title
    }
    override fun getButtonText(): MutableLiveData<String> {
        return buttonText
    }
    override fun getPaymentInfo(): MutableLiveData<PaymentInfo> {
        return paymentDetails
    }
    override fun getPriceSummary(): MutableLiveData<FareSummary> {
        return priceSummary
    }
    /**
     * Records the screen view and reloads the payment card only while no valid method has been
     * kept, so a method already chosen is not looked up again on every refresh.
     */
    override fun refresh() {
        track(this, analytics, SummaryScreenShown)
        if (selectedPaymentMethod == null) {
            viewModelScope.launch(Dispatchers.IO) { loadBookingCard() }
        }
    }
    private var pairingSummary: PaymentCardModel? = null

    /**
     * The cancel handler is passed twice, so both the cancel button and the second dismissal path
     * only record a cancellation and keep the screen open.
     */
    override fun onClose() {
        dialogEvents.postValue(
            Resource(
                ConfirmDismissDialogEvent(
                    ::onConfirmDismissDialog,
                    ::onCancelDismissDialog,
                    ::onConfirmDismissDialogShown,
                    ::onCancelDismissDialog
                )
            )
        )
    }

    /**
     * Runs the click action of the current selector item, which loadBookingCard sets to onCancel;
     * it does nothing before a card has been built or after clearState.
     */
    fun onBack() {
        pairingSummary?.item?.clickAction?.invoke()
    }
    /**
     * The address check means addresses are fetched on the first start and again after clearState
     * has set both to null, but not while either is still held.
     */
    fun start() {
        title.postValue(res(R.string.pair_pay_offer_screen_title))
        buttonText.postValue(res(R.string.pair_pay_offer_pay_button))
        viewModelScope.launch(Dispatchers.IO) { loadBookingCard() }
        if (originAddress == null && destinationAddress == null) {
            fetchAddress()
        }
    }
    internal var selectedPaymentMethod: PaymentMethod? = null
    private val bookingCard: MutableLiveData<PaymentCardModel> = MutableLiveData()
    @JvmField val paymentSummary: MutableLiveData<PaymentSummary> = MutableLiveData()
    private var originAddress: DomainAddress? = null
    private var destinationAddress: DomainAddress? = null
    @JvmField val addressText: MutableLiveData<String> = MutableLiveData()
    private val title: MutableLiveData<String> = MutableLiveData()
    private val buttonText: MutableLiveData<String> = MutableLiveData()
    private val screenState: MutableLiveData<ScreenState> = MutableLiveData()
    /**
     * Follows bookingCard, so when clearState posts a null card the icon also becomes null.
     */
    private val icon: LiveData<Drawable> = bookingCard.map {
        it?.icon
    } as LiveData<Drawable>
    /**
     * Holds the running booking request so sendBookingRequest can refuse to start a second one.
     */
    private var bookingRequestJob: Job? = null
    val dialogEvents: MutableLiveData<Resource<NavigationEvent>> = MutableLiveData()
    internal val paymentDetails: MutableLiveData<PaymentInfo> = MutableLiveData()
    val finishEvents: MutableLiveData<Resource<PairingFinished>> = MutableLiveData()
    /**
     * A single instance is changed in place and posted again on each fare update, so a failed
     * update keeps the earlier labels and only hides the price details.
     */
    private var fareSummary: FareSummary = FareSummary()
    private val priceSummary: MutableLiveData<FareSummary> = MutableLiveData()

    /** The paired driver's card. */
    val dialogState = MutableLiveData<BookingDialogState>()

    /** The message under the pairing code: why it was refused. */
    val codeError = MutableLiveData<String?>()

    /**
     * Each access returns a new bound reference to the session repository's lookup.
     */
    internal val tokenUseCase get() = sessionRepository::fetchPaymentMethod
    /**
     * Each access builds a new use case around the payment method repository.
     */
    internal val setPaymentMethodUseCase get() = SetDefaultPaymentMethodUseCase(paymentMethodRepository)

    /** Pairs with the taxi showing [code]; then its driver's card and the summary show. */
    fun validateCode(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = pairingRepository.validateCode(code)
            val error = (result as? ActionResult.Failure)?.error
            codeError.postValue(error?.message)
            if (result is ActionResult.Success) {
                errorEvents.postValue(Resource(PairingCodeValidationFeedback))
                fetchCurrentBookingCoroutine()
                start()
            } else if (error?.code == TOO_MANY_ATTEMPTS) {
                errorEvents.postValue(Resource(PairingTooManyAttemptsErrorEvent()))
            }
        }
    }

    fun showConfirmDialog() = onClose()

    fun onDestinationSelected() = fetchAddress()

    /** Shows the inline error while the journey has no destination. */
    fun validateBooking() =
        paymentSummary.postValue(if (addressText.value == null) PaymentSummary(res(R.string.pair_pay_offer_inline_error_message)) else null)

    internal suspend fun fetchFare() = updateFare()

    internal suspend fun fetchPaymentInfo() = loadBookingCard()

    internal suspend fun requestBooking() = submitBooking()

    /**
     * A request is started only when no job is held or the held job has finished; submitBooking
     * sets the field back to null once the response arrives, so a second tap while waiting is
     * ignored.
     */
    fun sendBookingRequest() {
        if (bookingRequestJob?.isActive != true) {
            bookingRequestJob = viewModelScope.launch(Dispatchers.IO) { submitBooking() }
        }
    }

    /**
     * On success the offer type picks one of three fare labels and the mapper supplies the value
     * and description; on failure only showPriceDetails changes before the same summary is posted
     * again.
     */
    private suspend fun updateFare() {
        when (val response = fareFetcher.fetch()) {
            is DataResult.Success -> {
                val offerInfo = response.data
                fareSummary.apply {
                    fareTypeLabel = when (offerInfo.offerType) {
                        FareOfferTypeDomain.FIXED -> res(R.string.pair_pay_offer_fixed_fare)
                        FareOfferTypeDomain.ESTIMATED -> res(R.string.pair_pay_offer_estimated_fare)
                        FareOfferTypeDomain.RANGE -> res(R.string.pair_pay_offer_range_fare)
                    }
                    fareLabelValue = fareMapper.map(offerInfo).label
                    showPriceDetails = true
                    fareDescription = fareMapper.map(offerInfo).description
                }
                priceSummary.postValue(fareSummary)
            }

            is DataResult.Failure -> {
                fareSummary.showPriceDetails = false
                priceSummary.postValue(fareSummary)
            }
        }
    }

    /**
     * Reads the stored method and keeps it only when the card resolver accepts it, then builds the
     * selector card from it. With no valid method the button reads the select-payment-method text
     * and the name, detail and accessibility text are null.
     */
    private suspend fun loadBookingCard() {
        selectedPaymentMethod = when (val response = paymentMethodRepository.getSelectedPaymentMethod()) {
            is DataResult.Success -> {
                val method = response.data
                // Only keep the stored payment method if it is still valid
                if (cardResolver.validate(method) is ActionResult.Success) method else null
            }

            is DataResult.Failure -> null
        }
        val btnLabel = selectedPaymentMethod.let {
            if (it == null) res(R.string.booking_screen_button_selectPaymentMethod) else PaymentMethodHelpers.title(it, getApplication())
        }
        val btnText = selectedPaymentMethod?.let { PaymentMethodHelpers.subtitle(it, getApplication()) }
        val btnIcon = selectedPaymentMethod.icon()
        val selectionMenu = SelectorIcon(btnIcon)
        val selectedPaymentText = selectedPaymentMethod?.let { PaymentMethodHelpers.description(it, getApplication()) }
        // The card's click action closes the flow through onCancel, which onBack also relies on.
        val action = { onCancel() }
        val infoText = selectedPaymentMethod?.let { PaymentMethodHelpers.accessibilityLabel(it, getApplication()) }
        val selectorItem = SelectorItem(
            title = btnLabel,
            name = btnText,
            detail = selectedPaymentText,
            pickerMenu = selectionMenu,
            clickAction = action,
            buttonTitle = infoText
        )
        val buttonIcon = drawable(selectedPaymentMethod.icon())
        pairingSummary = PaymentCardModel(item = selectorItem, icon = buttonIcon)
        bookingCard.postValue(pairingSummary)
    }

    /**
     * The loading indicator is shown and hidden around the request, and the job field is cleared
     * before the result is handled, so an error dialog's retry can start a new request.
     */
    private suspend fun submitBooking() {
        loadingEvents.postValue(Resource(ShowLoading))
        val response = pairingUseCase.requestBooking()
        loadingEvents.postValue(Resource(HideLoading))
        bookingRequestJob = null
        when (response) {
            is BookingRequestResult.Success -> {
                finishEvents.postValue(Resource(PairingFinished))
                val bookingId = response.bookingId
                val pairingId = response.pairingId
                // State is cleared before onSuccess, so the screen holds no journey data once it
                // hands over the booking and pairing ids.
                clearState()
                onSuccess(bookingId, pairingId)
            }

            is BookingRequestResult.Failure -> handleBookingFailure()
            is BookingRequestResult.Cancelled -> onBack()
            is BookingRequestResult.CardSelected -> {
                // Card navigation happens only when the kept method is a DomainCard; any other
                // method, or none, leaves the result with no effect.
                selectedPaymentMethod.let {
                    if (it is DomainCard) {
                        onCardSelected.invoke(PaymentNavigation.CardSelectionNavigation(it.id))
                    }
                }
            }

            is BookingRequestResult.Error -> {
                val message = response.error?.message
                val title = res(R.string.app_name)
                val event = buildErrorEvent(message, getApplication(), title, null)
                errorEvents.postValue(Resource(event))
            }

            is BookingRequestResult.Pending -> {}
            is BookingRequestResult.Reject -> {
                val body = response.error?.message
                val event = buildErrorEvent(body, getApplication(), null, null)
                errorEvents.postValue(Resource(event))
            }

            else -> {
                // Any other result shows a service error whose retry sends the booking request
                // again through the same duplicate guard.
                val errorEvent = PairingServiceErrorEvent { sendBookingRequest() }
                errorEvents.postValue(Resource(errorEvent))
                track(this, analytics, BookingError)
            }
        }
    }

    /**
     * Ends the screen and clears its state before the suspend onRetry callback runs, and the
     * failure is recorded before it.
     */
    private suspend fun handleBookingFailure() {
        finishEvents.postValue(Resource(PairingFinished))
        clearState()
        track(this, analytics, BookingFailed)
        onRetry()
    }

    /**
     * Resets the journey fields and empties the card and address outputs; the fare summary, title
     * and button text keep their last values.
     */
    override fun clearState() {
        addressText.postValue(null)
        paymentSummary.postValue(null)
        pairingSummary = null
        selectedPaymentMethod = null
        originAddress = null
        destinationAddress = null
        bookingCard.postValue(null)
    }

    /**
     * On a failed lookup the stored addresses and text stay unchanged. The fare is updated after
     * the lookup finishes, whether it succeeded or not, so the fare always follows the latest
     * address attempt.
     */
    private fun fetchAddress() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = addressRepository.getAddress()
            if (response is DataResult.Success) {
                val data = response.data
                originAddress = data.origin
                destinationAddress = data.destination
                addressText.postValue(data.destination?.description)
            }
        }.invokeOnCompletion {
            viewModelScope.launch(Dispatchers.IO) { updateFare() }
        }
    }

    /**
     * Clears the journey before running the suspend onReturn callback on an IO coroutine.
     */
    private fun onConfirmDismissDialog() {
        clearState()
        viewModelScope.launch(Dispatchers.IO) {
            onReturn()
        }
    }

    private fun onCancelDismissDialog() {
        track(this, analytics, DismissDialogCancelled)
    }

    private fun onConfirmDismissDialogShown() {
        track(this, analytics, DismissDialogShown)
    }
}

/**
 * The error code a failed pairing-code check must carry for the too-many-attempts event to be
 * shown.
 */
private const val TOO_MANY_ATTEMPTS = "PAIRING-TOO-MANY-ATTEMPTS"
