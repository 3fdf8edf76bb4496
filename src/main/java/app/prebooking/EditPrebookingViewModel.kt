/*
 * Two view models for a pre-booking. EditPrebookingDetailsViewModel loads it, gives each stop an
 * id, keeps its price and summary, and changes its time through the date and time pickers. Its
 * change stores the new state, saves it and sends it to the backend for a price.
 * EditPrebookingViewModel adds the journey fields, the address search and the flight, and
 * overrides change to redraw the fields first and reload the home afterwards. The top-level
 * functions add a blank stop and cancel at the backend, both working on the view model's state.
 */
package app.prebooking

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coupons.CouponRepository
import app.data.card.CardRepository
import app.data.loyalty.LoyaltyRepository
import app.data.order.OrderRepository
import app.data.paymentsettings.PaymentSettingsRepository
import app.data.prebooking.PrebookingRepository
import app.data.prebookingfare.PrebookingFareRepository
import app.data.promo.PromoRepository
import app.data.searchhistory.SearchHistoryRepository
import app.data.shared.DriverRepository
import app.data.shared.PromptRepository
import app.data.vehicleoptions.VehicleOptionsRepository
import app.di.ConfirmationDialog
import app.di.ErrorMessage
import app.scheduling.ScheduleRepository
import app.user.UserRepository
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.booking.ElnoViaState
import com.belronex.core.presentation.AddressField
import com.belronex.core.presentation.AddressFieldType
import com.belronex.core.presentation.DestinationFieldType
import com.belronex.core.presentation.PickupFieldType
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.common.CurrencyFormatter
import com.belronex.passengerapp.presentation.common.DateTimeFormatter
import com.belronex.passengerapp.presentation.common.Resource
import com.belronex.passengerapp.presentation.common.SaveBookingUseCase
import com.belronex.passengerapp.presentation.common.SummaryMapper
import java.time.ZonedDateTime
import java.util.UUID
import kotlinx.coroutines.launch
import models.CouponIcon
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import ride.RideStatus

/**
 * A pre-booking (the current booking) as the backend has it: its summary, "Edit" (through the edit's
 * confirmation), "Add to calendar" (the user's schedule) and a new time (the day and time pickers; the
 * backend answers with the new price). It is also the confirmation of a pre-booking that was just made.
 */
open class EditPrebookingDetailsViewModel(
    application: Application,
    val rideRepository: PrebookingRepository,
    userRepository: UserRepository?,
    goBack: suspend () -> Unit,
    private val goToDate: suspend (ZonedDateTime, ZonedDateTime) -> CardLookupResult<@JvmWildcard ZonedDateTime>,
    private val goToTime: suspend (ZonedDateTime) -> CardLookupResult<@JvmWildcard ZonedDateTime>,
    trackAnalytics: TrackAnalyticsEventUseCase,
    scheduleRepository: ScheduleRepository,
    confirmEdit: () -> Unit,
) : PreBookingBaseViewModel(
    application, DateTimeFormatter.time, DateTimeFormatter.date, CurrencyFormatter(), SaveBookingUseCase(rideRepository), confirmEdit,
    scheduleRepository::createEvent, goBack,
) {
    /**
     * Formats the summary's prices in refreshPricing.
     */
    val currencyFormatter = CurrencyFormatter()
    /**
     * Saves the booking locally in change and in cancelBookingRemote.
     */
    val saveBookingUseCase = SaveBookingUseCase(rideRepository)

    /** What adding to the calendar gave, until the next try. */
    val calendarState = MutableLiveData<String?>()

    override fun reloadData() = loadPreBooking()

    /**
     * The success and failure texts; resetCalendarState clears the message before the next try.
     */
    override fun showCalendarSuccess() = calendarState.postValue(getString(R.string.prebooking_calendar_added))

    override fun resetCalendarState() = calendarState.postValue(null)

    override fun showCalendarError() = calendarState.postValue(getString(R.string.prebooking_calendar_failed))

    /** The backend's stops come without ids: each gets one, so that a stop can be told from the others. */
    override suspend fun fetchBooking(): CardLookupResult<ElnoViaState> =
        when (val result = rideRepository.get()) {
            is CardLookupResult.Success -> CardLookupResult.Success(result.value.copy(vias = result.value.vias?.map { it.copy(id = newStopId()) }))
            is CardLookupResult.Failure -> result
        }

    /**
     * The price of the loaded booking. It is a Failure when no booking is loaded or the booking
     * has no pricing.
     */
    override suspend fun fetchPricing() = booking?.pricing?.let { CardLookupResult.Success(it) } ?: CardLookupResult.Failure()

    /** A new day (at the same time of day), then a new time, for the pickup; closing a picker changes nothing. */
    fun editDateAction() {
        viewModelScope.launch {
            // Without a loaded pickup time, nothing happens.
            val pickup = booking?.pickupTime ?: return@launch
            val now = ZonedDateTime.now()
            // The day picker allows now plus 35 minutes up to now plus one month. A closed picker
            // gives no Success and stops the edit here.
            val day = (goToDate(now.plusMinutes(35), now.plusMonths(1)) as? CardLookupResult.Success)?.value ?: return@launch
            // The time picker opens at the old time of day on the new day: a pickup at 14:30 on
            // the 3rd, with the 10th chosen, opens at 14:30 on the 10th.
            val time = (goToTime(pickup.with(day.toLocalDate())) as? CardLookupResult.Success)?.value ?: return@launch
            change(booking!!.copy(pickupTime = time))
        }
    }

    /**
     * The state is kept in the view model, then saved locally, then priced; subclasses add their
     * own steps around this.
     */
    open suspend fun change(booking: ElnoViaState) {
        this.booking = booking
        saveBookingUseCase.execute(booking)
        refreshPricing()
    }

    /** Sends the pre-booking as it is now (stops not yet filled left out); the backend answers with its price. */
    suspend fun refreshPricing() {
        val booking = booking ?: return
        // Stops without coordinates, such as a just-added blank stop, are left out of what is
        // sent, though they stay in the local booking.
        when (val result = rideRepository.update(booking.copy(vias = booking.vias?.filter { it.coordinates != null }))) {
            is CardLookupResult.Success -> {
                // On success the pricing is kept and the summary is rebuilt with it. A failure
                // posts an error and keeps the old price.
                pricing = result.value.pricing
                summaryState.postValue(SummaryMapper.map(getApplication(), booking.copy(pricing = pricing), DateTimeFormatter.time, DateTimeFormatter.date, currencyFormatter))
            }
            is CardLookupResult.Failure -> errorState.postValue(Resource(ErrorMessage()))
        }
    }
}

/**
 * Random ids, so two stops at the same address stay distinct.
 */
internal fun newStopId() = "stop-" + UUID.randomUUID()

/** A field of the pre-booking's journey: [onRemove] for a stop. */
data class JourneyField(val label: String, val value: String, val field: AddressFieldType, val onRemove: (() -> Unit)?)

/**
 * Edits a pre-booking: its time (the day and time pickers), pickup, stops (three at most) and
 * destination (the address search), and its flight; each change is sent to the backend, which
 * answers with the new price, and the home reloads. Cancelling asks first, with the fee that it
 * costs; once cancelled, the home reloads and shows.
 */
class EditPrebookingViewModel @JvmOverloads constructor(
    application: Application,
    rideRepository: PrebookingRepository,
    userRepository: UserRepository?,
    dismiss: suspend () -> Unit,
    pickDay: suspend (ZonedDateTime, ZonedDateTime) -> CardLookupResult<@JvmWildcard ZonedDateTime>,
    pickTime: suspend (ZonedDateTime) -> CardLookupResult<@JvmWildcard ZonedDateTime>,
    trackAnalytics: TrackAnalyticsEventUseCase,
    scheduleRepository: ScheduleRepository,
    onEditRequested: () -> Unit,
    private val searchHistoryRepository: SearchHistoryRepository? = null,
    private val goToFlightInfo: () -> Unit = {},
    private val hideKeyboard: () -> Unit = {},
    private val reloadHome: suspend () -> Unit = {},
    internal val reloadBookings: suspend () -> Unit = {},
    val onCancelled: () -> Unit = {},
) : EditPrebookingDetailsViewModel(application, rideRepository, userRepository, dismiss, pickDay, pickTime, trackAnalytics, scheduleRepository, onEditRequested) {
    /**
     * EditPrebookingProvidersModule's: of its repositories the pre-booking's, the address search's and the
     * schedule are used; then the booking screen's steps, in its order.
     */
    constructor(
        application: Application, driverRepository: DriverRepository, scheduleRepository: ScheduleRepository,
        paymentSettingsRepository: PaymentSettingsRepository, couponRepository: CouponRepository,
        vehicleOptionsRepository: VehicleOptionsRepository, prebookingFareRepository: PrebookingFareRepository,
        cardRepository: CardRepository, loyaltyRepository: LoyaltyRepository, searchHistoryRepository: SearchHistoryRepository,
        prebookingRepository: PrebookingRepository, promoRepository: PromoRepository, orderRepository: OrderRepository,
        prebookingDriversRepository: DriverRepository, promptRepository: PromptRepository, dismiss: suspend () -> Unit,
        pickDay: suspend (ZonedDateTime, ZonedDateTime) -> CardLookupResult<@JvmWildcard ZonedDateTime>,
        pickTime: suspend (ZonedDateTime) -> CardLookupResult<@JvmWildcard ZonedDateTime>, goToFlightInfo: () -> Unit,
        reloadBookings: suspend () -> Unit, onCancelled: () -> Unit, reloadHome: suspend () -> Unit, onEditRequested: () -> Unit,
        hideKeyboard: () -> Unit, trackAnalytics: TrackAnalyticsEventUseCase,
    ) : this(
        application, prebookingRepository, null, dismiss, pickDay, pickTime, trackAnalytics, scheduleRepository, onEditRequested,
        searchHistoryRepository, goToFlightInfo, hideKeyboard, reloadHome, reloadBookings, onCancelled,
    )

    val progressState = MutableLiveData(false)
    // Null when no confirmation dialog is shown.
    val dialogState = MutableLiveData<Resource<ConfirmationDialog>?>()
    val fields = MutableLiveData<List<JourneyField>>()
    val suggestions = MutableLiveData<List<DomainAddress>>()

    /** The field that the address search fills, if any. */
    val focusedField = MutableLiveData<AddressFieldType?>()
    // Both buttons' texts are read once, at construction.
    val addStopButton = CouponIcon(getString(R.string.address_add_stop), AddViaRef(this))
    val cancelButton = CouponIcon(getString(R.string.prebooking_cancel), RequestCancellationRef(this))

    // The fields are shown only when the load succeeds.
    override suspend fun fetchBooking() = super.fetchBooking().also { (it as? CardLookupResult.Success)?.value?.let(::displayFields) }

    fun displayFields(booking: ElnoViaState) = fields.postValue(
        listOf(JourneyField(getString(R.string.home_pickup), booking.pickupAddress?.description.orEmpty(), PickupFieldType, null)) +
            booking.vias.orEmpty().mapIndexed { index, stop ->
                val field = AddressField(stop.id)
                // Stops are numbered from 1, and only stops get a remove action. The field carries
                // the stop's id for later editing and removal.
                JourneyField(getString(R.string.home_stop, index + 1), stop.description, field, RemoveAddressAction(this, field))
            } +
            JourneyField(getString(R.string.home_destination), booking.destinationAddress?.description.orEmpty(), DestinationFieldType, null)
    )

    fun resetDialogState() = dialogState.postValue(null)

    fun beginCancel() = resetDialogState()

    inner class DismissCancelRef : () -> Unit {
        override fun invoke() = resetDialogState()
    }

    fun editPickupAction() = focusedField.postValue(PickupFieldType)

    fun editDestinationAction() = focusedField.postValue(DestinationFieldType)

    fun editStopAction(field: AddressFieldType) = focusedField.postValue(field)

    fun editFlightInfoAction() = goToFlightInfo()

    fun onFlightInfoUpdated() = refresh()

    fun search(term: String) {
        viewModelScope.launch {
            // Results are searched around the pickup coordinates. No repository, or a failure,
            // shows no suggestions.
            suggestions.postValue((searchHistoryRepository?.search(term, booking?.pickupAddress?.coordinates) as? CardLookupResult.Success)?.value.orEmpty())
        }
    }

    /** The address [id] goes into the focused field. */
    fun onAddressSelected(id: String) {
        // Read before the coroutine starts; with no focused field, the choice is ignored.
        val field = focusedField.value ?: return
        viewModelScope.launch {
            val address = (searchHistoryRepository?.getAddress(id) as? CardLookupResult.Success)?.value ?: return@launch
            val booking = booking ?: return@launch
            // The search UI is cleared only once both the address and the booking are available.
            focusedField.postValue(null)
            suggestions.postValue(emptyList())
            hideKeyboard()
            // The pickup or destination is replaced outright. A stop is replaced where its id
            // matches, and the new address takes that id so the field still finds it.
            change(
                when (field) {
                    PickupFieldType -> booking.copy(pickup = address)
                    DestinationFieldType -> booking.copy(destination = address)
                    is AddressField -> booking.copy(vias = booking.vias?.map { if (it.id == field.id) address.copy(id = field.id) else it })
                }
            )
        }
    }

    // The fields redraw before the save and the price request, and the home reloads only after
    // both have finished.
    override suspend fun change(booking: ElnoViaState) {
        displayFields(booking)
        super.change(booking)
        reloadHome()
    }
}

/** A stop was added (blank): it gets an id, and the address search fills it. */
suspend fun updateAddedVia(viewModel: EditPrebookingViewModel, booking: ElnoViaState) {
    val stop = DomainAddress(id = newStopId())
    // The last stop of the given booking is replaced by the blank one: stops [A, B] become [A,
    // blank], and no stops become [blank]. Nothing is sent to the backend here.
    viewModel.booking = booking.copy(vias = booking.vias.orEmpty().dropLast(1) + stop)
    viewModel.displayFields(viewModel.booking!!)
    // Focusing the new stop's field makes the next chosen address fill it.
    viewModel.editStopAction(AddressField(stop.id))
}

/** Cancels the pre-booking at the backend; once it is cancelled, the home reloads and shows. */
suspend fun cancelBookingRemote(viewModel: EditPrebookingViewModel, bookingId: String) {
    // On success the local copy is marked cancelled, the bookings reload, then onCancelled runs. A
    // failure only posts an error.
    when (val result = viewModel.rideRepository.cancel(bookingId)) {
        is PaymentMethodDeleteResult.Success -> {
            viewModel.booking?.let { viewModel.saveBookingUseCase.execute(it.copy(status = RideStatus.CANCELLED)) }
            viewModel.reloadBookings()
            viewModel.onCancelled()
        }
        is PaymentMethodDeleteResult.Failure -> viewModel.errorState.postValue(Resource(ErrorMessage()))
    }
}
