/*
 * Drives the offer screen. refresh rebuilds the current booking from the session's journey, then
 * one coroutine loads the configuration, the payment method and the fleets. fetchFleets fills
 * offerCache, picks the selected offer and launches one fare fetch per offer. Each update method
 * posts LiveData built from offerCache, selectedOffer, selectedCoupon and the booking read fresh
 * from bookingRepository, so calling one again just redraws. Booking runs from onBookButtonClick
 * through requestBooking: create, optional payment authorisation, then confirm. The top-level
 * functions give the wallet dialog its task, pick the best coupon, and let continuation classes
 * start or resume the suspend members.
 */
package app.offer

import analytics.AnalyticsEvent
import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import androidx.fragment.app.PaymentMethodHelpers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.booking.mapper.toCommandResult
import app.booking.mapper.toCreateBookingRequest
import app.booking.mapper.toDomainBookingFromConfirm
import app.booking.mapper.toRequestBookingResult
import app.coupons.CouponRepository
import app.payment.SetPaymentMethodUseCase
import base.BaseViewModel
import booking.Booking
import booking.Offer
import cells.PaymentMethodCellModel
import com.belronex.core.data.model.offer.NetworkCoupon
import com.belronex.core.data.model.offer.NetworkFleet
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.common.CurrencyFormatter
import com.belronex.passengerapp.presentation.common.DateTimeFormatter
import com.stripe.android.payments.paymentlauncher.PaymentResult
import command.CommandResult
import common.Resource
import dialogs.GenericErrorDialog
import dialogs.NativePayDialog
import fares.Fare
import googlepay.GooglePaySheet
import items.BookingDetails
import items.PaymentItem
import java.time.ZonedDateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import models.CardDetailState
import models.CouponIcon
import options.OfferOption
import options.Schedule
import paymentmethods.PaymentMethodItemModel
import repository.PaymentMethodRepository
import results.CardLookupResult
import ride.RideTrackingState
import sessiondata.SessionRepository
import unleash.ConfigurationDataSource
import viewmodel.ViewModelAnalytics
import zones.FareService

/** A flag that is not known (a failure) until it is set. */
class ConfigFlag(@Volatile private var value: Boolean? = null) {
    fun get(): CardLookupResult<Boolean> = value?.let { CardLookupResult.Success(it) } ?: CardLookupResult.Failure()

    fun set(value: Boolean) {
        this.value = value
    }
}

/** Where the offer screen sends the user: the payment methods, the coupons, the flight of an airport pickup. */
enum class OfferDestination { PAYMENT_METHODS, COUPONS, FLIGHT_INFO }

/**
 * The offer screen: the fleets' offers and fares for the session's journey, and the booking being
 * composed for it (the current one in [bookingRepository]): its offer, time, coupon, note, flight and
 * payment method. Booking it sends the request, has the payment authorised when the backend asks,
 * then confirms it.
 */
class OfferViewModelImpl(
    application: Application,
    val analyticsTracker: TrackAnalyticsEventUseCase,
    private val sessionRepository: SessionRepository,
    private val bookingRepository: repository.BookingRepository,
    val offerRepository: OfferRepository,
    val couponRepository: CouponRepository,
    val bookingService: BookingService,
    val setPaymentMethodUseCase: SetPaymentMethodUseCase,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val configuration: ConfigurationDataSource,
    private val authorizePayment: suspend (String) -> PaymentResult,
    private val goToPreBook: (ZonedDateTime, ZonedDateTime) -> Unit,
    private val fareService: FareService,
) : BaseViewModel(application), OfferViewModel {
    override val paymentMethodItem = MutableLiveData<PaymentMethodItemModel>()
    override val offerOptions = MutableLiveData<List<OfferOption>>()
    override val bookButton = MutableLiveData<CouponIcon>()
    override val bookingDetails = MutableLiveData<BookingDetails>()
    override val schedule = MutableLiveData<Schedule>()
    override val couponItems = MutableLiveData<List<PaymentItem>>()

    /** One-time dialogs (GenericErrorDialog) and destinations (OfferDestination) for the screen. */
    val screenEvents = MutableLiveData<Resource<Any>>()
    val nativePayDialogData = MutableLiveData<Resource<NativePayDialog>>()
    val isPromoCodeEnabledData = MutableLiveData<Boolean>()

    /** The banner about the chosen fleet (it takes no cash), until it is dismissed. */
    val noCashBanner = MutableLiveData<CouponIcon?>()
    /**
     * Once this is true, updateNoCashBanner always posts null.
     */
    var isNoCashBannerDismissed = false

    /**
     * Known only after updateDriverNotesConfig gets a Success; until then postDetails leaves the
     * note field out.
     */
    val isDriverNotesEnabled = ConfigFlag()

    /** Whether the wallet may still be offered: it is offered once. */
    val isNativePayEnabled = ConfigFlag()

    /**
     * Insertion order is the order the backend returned the offers in, and the options list keeps
     * that order. Each value holds the offer's eta text and, once it is fetched, its domainFare.
     */
    internal val offerCache = LinkedHashMap<Offer, DomainOfferProps>()
    internal val offers: Map<Offer, DomainOfferProps> get() = offerCache
    var selectedOffer: Offer? = null
    var selectedOfferId: String? = null

    /** The coupon that the fares are shown with. */
    var selectedCoupon: NetworkCoupon? = null
    /**
     * The fleets around the pickup from the last fetchFleets. Only the no-cash banner reads them,
     * and it finds no fleet when this list is empty.
     */
    private var fleets = emptyList<NetworkFleet>()
    private var note = ""
    /**
     * The wallet token from payWithWallet, sent with every later booking request; null means there
     * is none.
     */
    private var stripePaymentToken: String? = null
    private val currencyFormatter = CurrencyFormatter()

    /**
     * Read anew on each access, so every use sees the latest state in bookingRepository rather
     * than a copy.
     */
    private val booking get() = bookingRepository.getBooking().elnoViaState

    /**
     * Applies change to the current state and stores the result as the booking.
     */
    private fun update(change: (RideTrackingState) -> RideTrackingState) = bookingRepository.update(change(booking))

    override fun refresh() {
        // A new booking for the session's journey; a placed one stays what it is.
        val current = bookingRepository.getBooking()
        // A placed booking is not edited; a fresh state is started that keeps only its payment
        // method.
        val base = if (current is Booking.NotPlacedBooking) current.elnoViaState else RideTrackingState(payment = current.elnoViaState.payment)
        val journey = sessionRepository.journey
        bookingRepository.update(base.copy(origin = journey.pickup, destination = journey.destination, waypoints = journey.vias))
        // The journey's offers are fetched anew: the ones shown before (another journey's) are neither shown nor priced again.
        offerCache.clear()
        // The cache was just cleared, so these post an empty offer list, a disabled book button
        // and the details. The fare fetch in updateSchedule launches nothing here.
        updateOfferItems()
        postDetails()
        updateSchedule()
        // The steps run in order in one coroutine. The details are posted again once the notes
        // flag may be known, and the payment method is settled before the fleets are fetched.
        viewModelScope.launch {
            FetchConfigCoroutine(this@OfferViewModelImpl)()
            if (isNativePayEnabled.get() is CardLookupResult.CardLookupFailure) isNativePayEnabled.set(configuration.isWalletEnabled())
            postDetails()
            // A booking without a payment method takes the user's selected one, if the repository
            // has one.
            if (booking.payment == null) takeUsersPaymentMethod()
            onPaymentMethodSelected()
            fetchFleets()
            RequestNativePayDialogCoroutine(this@OfferViewModelImpl)()
        }
    }

    fun track(tracker: TrackAnalyticsEventUseCase, event: AnalyticsEvent) = ViewModelAnalytics.track(this, tracker, event)

    suspend fun updateScheduleConfig() = updateSchedule()

    suspend fun updatePromoCodeConfig() = FetchCouponCoroutine(this)()

    suspend fun updateDriverNotesConfig() = (configuration.isDriverNotesEnabled() as? CardLookupResult.Success)?.let { isDriverNotesEnabled.set(it.value) }

    /** The fleets around the pickup and their offers for the journey; each offer's fare follows. */
    suspend fun fetchFleets() {
        // No pickup coordinates, or a failed call, leaves the fleet list empty rather than failing
        // the fetch.
        fleets = booking.origin?.coordinates?.let { (offerRepository.getFleets(it) as? CardLookupResult.Success)?.value }.orEmpty()
        when (val result = offerRepository.getOffers(booking)) {
            is CardLookupResult.Success -> {
                // Cleared only on success; on failure the cached offers stay and an error dialog
                // is posted.
                offerCache.clear()
                // Seconds round up to whole minutes: 61 s gives 2, 60 s gives 1, 0 s gives 0. A
                // null eta gives no text.
                result.value.forEach { (offer, etaSeconds) ->
                    offerCache[offer] = DomainOfferProps(eta = etaSeconds?.let { getString(R.string.offer_eta, (it + 59) / 60) })
                }
            }
            is CardLookupResult.Failure -> screenEvents.postValue(Resource(GenericErrorDialog()))
        }
        // Selection and the list run even after a failure, over whatever the cache holds. Fares
        // come last, so the list first shows without them.
        fetchCurrentOfferId()
        updateOfferItems()
        fetchFares()
    }

    /**
     * Launches one independent coroutine per cached offer; with an empty cache nothing is
     * launched.
     */
    private fun fetchFares() = offerCache.keys.forEach { viewModelScope.launch { FetchFareJobCoroutine(this@OfferViewModelImpl, it)() } }

    /** Keeps the booking's fleet when it is offered again (offers are new after each fetch), else the first offer. */
    suspend fun fetchCurrentOfferId() {
        val current = booking.offer
        // Preference is the same offer id, then any offer of the same fleet, then the first offer;
        // an empty cache gives null. For example, a booking holding offer x of fleet F, with new
        // offers y (fleet F) and z (fleet G), selects y.
        selectedOffer = offerCache.keys.firstOrNull { it.id == current?.id } ?: offerCache.keys.firstOrNull { it.fleetId == current?.fleetId }
            ?: offerCache.keys.firstOrNull()
        SaveCurrentOfferCoroutine(this)()
        updateNoCashBanner()
    }

    fun refreshOffers() {
        viewModelScope.launch { fetchFleets() }
    }

    /**
     * A tap is tracked at once; saving, redrawing and the banner check follow in a coroutine.
     */
    private fun select(offer: Offer) {
        selectedOffer = offer
        TrackOfferEventLambda(this)()
        viewModelScope.launch {
            SaveCurrentOfferCoroutine(this@OfferViewModelImpl)()
            updateOfferItems()
            updateNoCashBanner()
        }
    }

    private fun fareText(fare: Fare?): String? {
        // No fare yet gives null, so the option shows no price and the book button stays disabled.
        val amount = fare?.amount ?: return null
        // The multiplier comes from the coupon's percentage: 20 gives 0.8, and no coupon or no
        // percentage gives 1.0.
        val discount = 1 - (selectedCoupon?.discountPercentage ?: 0) / 100.0
        // A min and max range wins over the type. For example, min 10 and max 15 with a 20% coupon
        // reads as 8–12 once formatted, and an ESTIMATED fare of 25 reads as ~20.
        val text = when {
            fare.minAmount != null && fare.maxAmount != null ->
                currencyFormatter.format(fare.minAmount * discount) + "–" + currencyFormatter.format(fare.maxAmount * discount)
            fare.type == "ESTIMATED" -> "~" + currencyFormatter.format(amount * discount)
            else -> currencyFormatter.format(amount * discount)
        }
        // With a coupon, the discounted text is wrapped in a string that also gives the coupon's
        // percentage.
        return selectedCoupon?.let { getString(R.string.offer_fare_with_coupon, text, it.discountPercentage) } ?: text
    }

    /** The offers with their fares (and the book button with the chosen one's). */
    fun updateOfferItems() {
        // Rebuilt from the whole cache each time. The selected flag compares ids, so a new
        // instance of the chosen offer stays selected.
        offerOptions.postValue(
            offerCache.map { (offer, props) ->
                OfferOption(offer, offer.fleetName.orEmpty(), props.eta, fareText(props.domainFare), offer.id == selectedOffer?.id) { select(offer) }
            }
        )
        updateBookButton()
    }

    /** The book button: the chosen offer's fare once it is known. */
    fun updateBookButton() {
        // Null when nothing is selected or the selected offer's fare is not cached yet.
        val fareText = selectedOffer?.let { fareText(offerCache[it]?.domainFare) }
        bookButton.postValue(
            CouponIcon(fareText?.let { getString(R.string.offer_book_with_fare, it) } ?: getString(R.string.offer_book), BookButtonClickAction(this),
                isEnabled = fareText != null)
        )
    }

    /**
     * The booking's time: now, or when it is pre-booked; the offers' fares are fetched for it again.
     * A pre-booking is at least 35 minutes ahead (dispatch starts half an hour before) and a month at most.
     */
    fun updateSchedule() {
        // A null pickup time means an immediate booking, shown as the "now" text.
        val time = booking.pickupTime
        val text = time?.let { DateTimeFormatter.date.format(it) + " " + DateTimeFormatter.time.format(it) } ?: getString(R.string.offer_now)
        schedule.postValue(Schedule(text) {
            // The bounds are computed when the row is tapped: from now plus 35 minutes to now plus
            // 30 days.
            ZonedDateTime.now().let { goToPreBook(it.plusMinutes(35), it.plusDays(30)) }
        })
        fetchFares()
    }

    fun updateCouponItems() {
        val coupon = selectedCoupon
        // Shows the coupon's code and description, or an add prompt. Tapping it always asks for
        // the coupons destination.
        couponItems.postValue(listOf(PaymentItem(coupon?.let { "${it.code}: ${it.description}" } ?: getString(R.string.offer_add_coupon)) {
            screenEvents.postValue(Resource(OfferDestination.COUPONS))
        }))
        // The offers redraw so that their fares reflect the coupon's discount.
        updateOfferItems()
    }

    /** The banner when the chosen fleet takes no cash and the booking is paid in cash. */
    fun updateNoCashBanner() {
        // If no fleet matches the selected offer's fleet, the banner is hidden.
        val fleet = fleets.firstOrNull { it.id == selectedOffer?.fleetId }
        val show = !isNoCashBannerDismissed && fleet?.acceptsCash == false && booking.payment is payment.CashPayment
        // show being true implies that the fleet was found, so fleet!! holds here.
        noCashBanner.postValue(if (show) CouponIcon(getString(R.string.offer_fleet_takes_no_cash, fleet!!.name), DismissNoCashBannerFunction(this)) else null)
    }

    fun requestOnLoadDialogs() = updateNoCashBanner()

    private fun postDetails() {
        val state = booking
        // The note field appears only when the flag is known and true.
        val notes = (isDriverNotesEnabled.get() as? CardLookupResult.Success)?.value == true
        // The flight text is the airline and the number, trimmed. Without flight info, an airport
        // pickup (origin types containing "airport") gets the add-flight prompt, and any other
        // pickup gets nothing.
        bookingDetails.postValue(
            BookingDetails(
                state.origin?.description.orEmpty(), state.destination?.description, state.waypoints.orEmpty().map { it.description },
                if (notes) CardDetailState(getString(R.string.offer_note), note, null, { note = it }) else null,
                state.flightInfo?.let { "${it.airline.orEmpty()} ${it.number.orEmpty()}".trim() }
                    ?: if (state.origin?.types?.contains("airport") == true) getString(R.string.offer_add_flight) else null,
            )
        )
    }

    fun onNotesSubmitted() {
        // A blank note is stored as null; note itself keeps the text as the field edits it.
        update { it.copy(notes = note.ifBlank { null }) }
        postDetails()
    }

    fun onCaltaRixSubmitted() = postDetails()

    fun openFlightInfo() = screenEvents.postValue(Resource(OfferDestination.FLIGHT_INFO))

    /** The payment method chosen for the booking, as its row shows it. */
    fun onPaymentMethodSelected() {
        // A null payment shows the choose prompt with no id or subtitle. The row always opens the
        // payment methods.
        val method = booking.payment
        paymentMethodItem.postValue(
            PaymentMethodItemModel(
                PaymentMethodCellModel(
                    method?.id, method?.let { PaymentMethodHelpers.title(it, getApplication()) } ?: getString(R.string.offer_choose_payment),
                    method?.let { PaymentMethodHelpers.subtitle(it, getApplication()) }, onClick = { screenEvents.postValue(Resource(OfferDestination.PAYMENT_METHODS)) },
                )
            )
        )
        // A change of payment can show or hide the no-cash banner.
        updateNoCashBanner()
    }

    /** A card was saved: the booking takes the user's payment method (the saved card), and the offers are fetched for it. */
    fun updatePaymentMethod() {
        // The order matters: the method is taken before the row redraws and before the offers are
        // fetched again for it.
        viewModelScope.launch {
            takeUsersPaymentMethod()
            onPaymentMethodSelected()
            refreshOffers()
        }
    }

    /**
     * Does nothing when the repository fails or has no selected method.
     */
    private suspend fun takeUsersPaymentMethod() =
        (paymentMethodRepository.getPaymentMethods() as? CardLookupResult.Success)?.value?.selected?.let { setPaymentMethodUseCase.setPaymentMethod(it) }

    fun onBookButtonClick() {
        // Without a selection, only a validation dialog is shown and nothing is sent.
        if (selectedOffer == null) {
            screenEvents.postValue(Resource(GenericErrorDialog(getString(R.string.offer_choose_offer), BookingValidationErrorShownAction(this))))
        } else {
            launchBookingRequest()
        }
    }

    fun launchBookingRequest() {
        // Marks the last set button as loading and disabled. If no button value has been set yet,
        // no loading state is shown.
        bookButton.value?.let { bookButton.postValue(it.copy(isLoading = true, isEnabled = false)) }
        viewModelScope.launch { requestBooking() }
    }

    /**
     * Sends the booking; when the backend asks for it, the payment is authorised (Stripe) before the
     * booking is confirmed. The confirmed booking becomes the current one.
     */
    suspend fun requestBooking() {
        // refusal stays null whenever nothing needs to be reported to the user. A failed create
        // maps its error to a CommandResult.
        val refusal: CommandResult? = when (val created = bookingService.create(toCreateBookingRequest(booking, stripePaymentToken))) {
            is CardLookupResult.Failure -> toCommandResult(created.error)
            is CardLookupResult.Success -> {
                val request = toRequestBookingResult(created.value)
                // A client secret counts only when the backend requires confirmation; otherwise it
                // is ignored.
                val secret = request?.clientSecret?.takeIf { request.requiresConfirmation }
                // No secret skips authorisation and counts as Completed, so the booking is
                // confirmed directly.
                when (val authorization = secret?.let { authorizePayment(it) } ?: PaymentResult.Completed) {
                    is PaymentResult.Completed -> when (val confirmed = bookingService.confirm(request!!.bookingId)) {
                        is CardLookupResult.Success -> {
                            // The confirmed booking replaces the one being composed.
                            bookingRepository.update(toDomainBookingFromConfirm(confirmed.value))
                            fareService.onBookingConfirmed()
                            null
                        }
                        is CardLookupResult.Failure -> toCommandResult(confirmed.error)
                    }
                    is PaymentResult.Failed -> {
                        // A failed authorisation shows its own message here and leaves refusal
                        // null, so no second dialog is posted below.
                        screenEvents.postValue(Resource(GenericErrorDialog(authorization.throwable.message)))
                        fareService.onPreAuthError()
                        null
                    }
                    else -> {
                        // Any other outcome, such as Canceled, is reported to fareService without
                        // an error.
                        fareService.backFromPaymentAuthorization()
                        null
                    }
                }
            }
        }
        when (refusal) {
            // Accepted is no error. CashNotAllowed and Failure have their own messages, and every
            // other result gets a generic rejection.
            null, CommandResult.Accepted -> Unit
            is CommandResult.CashNotAllowed -> showError(getString(R.string.offer_cash_not_allowed))
            is CommandResult.Failure -> showError(refusal.error?.message)
            else -> showError(getString(R.string.offer_booking_rejected))
        }
        // Posts a button built afresh from the selection, replacing the loading copy set in
        // launchBookingRequest.
        updateBookButton()
    }

    private fun showError(message: String?) = screenEvents.postValue(Resource(GenericErrorDialog(message)))

    /** The wallet's token as the booking's payment: the wallet becomes its payment method, and it is booked. */
    suspend fun payWithWallet() {
        // The token is kept for requestBooking, which sends it with this and every later booking.
        stripePaymentToken = GooglePaySheet.loadPaymentToken()
        RequestGooglePayPaymentMethodFromIntentCoroutine(this, stripePaymentToken!!)()
    }
}

/** The offer dialog's "pay with the wallet", as the coroutine that it launches. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun NativePayDialogAcceptedTask(viewModel: OfferViewModelImpl, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.payWithWallet() }

/** The coupon that the user's coupons give: the largest discount. */
suspend fun CouponRepository.fetchCoupon(): CardLookupResult<NetworkCoupon?> = when (val result = getCoupons()) {
    is CardLookupResult.Success -> CardLookupResult.Success(result.value.maxByOrNull { it.discountPercentage ?: 0 })
    is CardLookupResult.Failure -> result
}

/*
 * The continuation-passing forms of the suspend members, as the *Continuation classes resume them:
 * a fresh call runs the member with the continuation as its completion; a resume (sign bit set on
 * the label) takes the outcome that the continuation was resumed with.
 */
@Suppress("UNCHECKED_CAST")
private fun resume(label: Int, result: Any?, continuation: Continuation<*>, call: suspend () -> Any?): Any? =
    if (label < 0) (result as Result<Any?>).getOrThrow() else call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

/**
 * Each wrapper passes its continuation's label and result to resume, so one continuation object
 * both starts the member and later receives its outcome.
 */
internal fun OfferViewModelImpl.fetchCurrentOfferId(continuation: FetchCurrentOfferIdContinuation) = resume(continuation.label, continuation.result, continuation) { fetchCurrentOfferId() }

internal fun OfferViewModelImpl.fetchFleets(continuation: FetchFleetsContinuation) = resume(continuation.label, continuation.result, continuation) { fetchFleets() }

internal fun OfferViewModelImpl.requestBooking(continuation: RequestBookingContinuation) = resume(continuation.label, continuation.result, continuation) { requestBooking() }

internal fun OfferViewModelImpl.updateDriverNotesConfig(continuation: UpdateDriverNotesConfigContinuation) = resume(continuation.label, continuation.result, continuation) { updateDriverNotesConfig() }

internal fun OfferViewModelImpl.updatePromoCodeConfig(continuation: UpdatePromoCodeConfigContinuation) = resume(continuation.label, continuation.result, continuation) { updatePromoCodeConfig() }

internal fun OfferViewModelImpl.updateScheduleConfig(continuation: UpdateScheduleConfigContinuation) = resume(continuation.label, continuation.result, continuation) { updateScheduleConfig() }
