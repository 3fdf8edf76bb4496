package caltarix

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import aq.BaseViewModel
import aq.resolveText
import ao.TimeFormatter
import com.belronex.klmtaxis.R
import cr.MenuAction
import cr.PaymentMethodMenuModel
import results.CardLookupResult
import java.time.ZonedDateTime
import kl.GetBookingFlightInfoUseCase
import jl.GetBookingDateUseCase
import xl.GetValidatedFlightNumberUseCase
import ym.SaveFlightInfoUseCase
import zq.CardDetailState
import zq.CouponIcon
import zq.ToolbarState
import am.LoadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base view model for a flight-details form: four Compose input states, a toolbar and a save
 * button share the fields below. Subclasses supply skip, sendRequest and reload. Each click
 * handler calls the subclass hook first and then starts the shared coroutine work.
 */
abstract class CaltaRixViewModel(
    application: Application,
    private val timeFormatter: TimeFormatter,
    private val getValidatedFlightNumberUseCase: GetValidatedFlightNumberUseCase,
    private val getBookingFlightInfoUseCase: GetBookingFlightInfoUseCase,
    private val getBookingDateUseCase: GetBookingDateUseCase,
    private val saveFlightInfoUseCase: SaveFlightInfoUseCase,
    private val loadingState: LoadingState<Boolean>? = null,
    private val goToTimePicker: suspend (ZonedDateTime) -> CardLookupResult<ZonedDateTime>,
    // The skip item is only shown when a skip callback is given.
    private val onSkip: (() -> Unit)? = null,
    private val onSave: () -> Unit,
    private val onDismiss: () -> Unit,
) : BaseViewModel(application) {

    /**
     * setupData's background load fills both values. Each successful pick overwrites
     * bookingFlightTime, and that value is the arrival time sent on save.
     */
    var bookingDate: ZonedDateTime? = null
    var bookingFlightTime: ZonedDateTime? = null

    /**
     * The back item calls onDismiss. When the skip item is present, it runs the subclass's skip()
     * first, then saves an empty flight record and calls onSkip on an IO coroutine.
     */
    val headerState = MutableLiveData<ToolbarState>().apply {
        value = ToolbarState(
            title = resolveText(R.string.flight_tracker_title),
            subtitle = resolveText(R.string.flight_tracker_subtitle),
            backItem = PaymentMethodMenuModel(
                icon = R.drawable.ic_arrow_left,
                onClick = { onDismiss() }
            ),
            skipItem =
            if (onSkip != null) {
                MenuAction(
                    text = resolveText(R.string.flight_tracker_skip),
                    enabled = true
                ) {
                    skip()
                    viewModelScope.launch(Dispatchers.IO) {
                        skipRequest()
                    }
                }
            } else null
        )
    }

    /**
     * Call this before the inputs are shown. It replaces each default state with one that carries
     * labels and callbacks, then loads stored flight data in the background to fill the values.
     * Every edit or clear callback re-runs updateSaveButton, so the button follows the current
     * flight number.
     */
    open fun setupData() {
        airlineInput.value = CardDetailState(
            label = resolveText(R.string.flight_tracker_airline_input),
            value = "",
            hint = resolveText(R.string.flight_tracker_airline_input),
            onValueChange = {
                setAirlineText(it)
                updateSaveButton()
            },
            onClear = {
                setAirlineText("")
                updateSaveButton()
            }
        )

        flightNumberInput.value = CardDetailState(
            label = resolveText(R.string.flight_tracker_number_input),
            value = "",
            hint = resolveText(R.string.flight_tracker_number_input),
            onValueChange = {
                setFlightNumberText(it)
                updateSaveButton()
            },
            onClear = {
                setFlightNumberText("")
                updateSaveButton()
            }
        )

        // This field has no text callbacks. Its value changes only through the loader in setupData
        // or a successful pick.
        timeInput.value = CardDetailState(
            label = resolveText(R.string.flight_tracker_time_input),
            value = "",
            hint = resolveText(R.string.flight_tracker_time_input),
            onClick = {
                // The picker starts from the flight's arrival time, else from the booking date.
                val time = bookingFlightTime ?: bookingDate
                viewModelScope.launch(Dispatchers.Main) {
                    arrivalTimePickerCoroutine(this@CaltaRixViewModel, time)
                }
            }
        )

        terminalInput.value = CardDetailState(
            label = resolveText(R.string.flight_tracker_terminal_input),
            value = "",
            hint = resolveText(R.string.flight_tracker_terminal_input),
            onValueChange = {
                setTerminalText(it)
                updateSaveButton()
            },
            onClear = {
                setTerminalText("")
                updateSaveButton()
            }
        )

        // Both lookups finish before any field is written. A failed lookup yields null, which
        // leaves the matching fields empty. For example, a failed flight lookup with a found
        // booking date sets all four fields to empty text, but the picker still opens at the
        // booking date.
        viewModelScope.launch(Dispatchers.IO) {
            val flightInfo = when (val result = getBookingFlightInfoUseCase.load()) {
                is CardLookupResult.CardLookupSuccess -> result.value
                is CardLookupResult.CardLookupFailure -> null
            }
            bookingFlightTime = flightInfo?.arrivalTime
            bookingDate = when (val result = getBookingDateUseCase.load()) {
                is CardLookupResult.CardLookupSuccess -> result.value
                is CardLookupResult.CardLookupFailure -> null
            }

            setAirlineText(flightInfo?.airlineCode.orEmpty())
            setFlightNumberText(flightInfo?.flightNumber.orEmpty())
            // Only the arrival time needs formatting. A missing flight or missing time gives an
            // empty field.
            setTimeText(flightInfo?.arrivalTime?.let { timeFormatter.format(it) }.orEmpty())
            setTerminalText(flightInfo?.departureTerminal.orEmpty())
        }
    }

    private fun setAirlineText(text: String) {
        airlineInput.value = airlineInput.value.copy(value = text)
    }

    /**
     * The text is stored upper-cased, so typing "kl12" shows "KL12", and the validator checks that
     * form.
     */
    private fun setFlightNumberText(text: String) {
        flightNumberInput.value = flightNumberInput.value.copy(value = text.uppercase())
    }

    private fun setTimeText(text: String) {
        timeInput.value = timeInput.value.copy(value = text)
    }

    private fun setTerminalText(text: String) {
        terminalInput.value = terminalInput.value.copy(value = text)
    }

    /**
     * Only the flight number decides the button. A validation success enables it and any failure
     * disables it, whatever the airline or terminal fields hold. The safe call leaves a null
     * button state null.
     */
    private fun updateSaveButton() {
        val flightNumberError = when (getValidatedFlightNumberUseCase.validate(flightNumberInput.value.value)) {
            is CardLookupResult.CardLookupSuccess -> false
            is CardLookupResult.CardLookupFailure -> true
        }

        saveButtonState.value = saveButtonState.value?.copy(enabled = !flightNumberError)
    }

    abstract fun skip()

    /**
     * The result of saving the empty record is not checked. onSkip runs after the save returns,
     * whether it succeeded or failed.
     */
    private suspend fun skipRequest() = withContext(Dispatchers.IO) {
        saveFlightInfoUseCase.save(
            SaveFlightInfoUseCase.Request(
                airlineCode = "",
                flightNumber = "",
                arrivalTime = null,
                departureTerminal = "",
            )
        )
        onSkip?.invoke()
    }

    abstract fun sendRequest()

    /**
     * Airline and terminal are upper-cased here, because their setters store text as typed.
     */
    private suspend fun sendRequestCoroutine(viewModel: BaseViewModel) {
        // The arrival time is sent as it was picked (date, hour and minute).
        val request = SaveFlightInfoUseCase.Request(
            airlineCode = airlineInput.value.value.uppercase(),
            flightNumber = flightNumberInput.value.value.uppercase(),
            arrivalTime = bookingFlightTime,
            departureTerminal = terminalInput.value.value.uppercase(),
        )
        // The save runs inside the loading state that BaseViewModel builds from the optional
        // loadingState. Success hands off to onSave, and failure passes the error model to
        // handleErrorAction.
        withContext(viewModel.loadingState(loadingState)) {
            when (val result = saveFlightInfoUseCase.save(request)) {
                is CardLookupResult.CardLookupSuccess -> onSave()
                is CardLookupResult.CardLookupFailure -> handleErrorAction(result.errorModel)
            }
        }
    }

    private suspend fun arrivalTimePickerCoroutine(
        viewModel: BaseViewModel,
        launchTime: ZonedDateTime?
    ) {
        // The loading state wraps the whole round trip to the picker. With no start time, when
        // neither the flight time nor the booking date loaded, it returns at once and the picker
        // never opens.
        withContext(viewModel.loadingState(loadingState)) {
            if (launchTime == null) {
                return@withContext
            }

            when (val result = goToTimePicker(launchTime)) {
                is CardLookupResult.CardLookupSuccess -> {
                    // Keeping the pick means the next opening starts from it, and
                    // sendRequestCoroutine sends it as the arrival time.
                    bookingFlightTime = result.value
                    setTimeText(timeFormatter.format(result.value).orEmpty())
                }
                is CardLookupResult.CardLookupFailure -> handleErrorAction(result.errorModel)
            }
        }
    }

    abstract fun reload()

    /**
     * This and refresh route BaseViewModel's dismiss and refresh to the constructor callback and
     * to the subclass's reload.
     */
    override fun dismiss() {
        onDismiss()
    }

    override fun refresh() {
        reload()
    }

    /**
     * These start as empty CardDetailState values, so the setters can copy them even before
     * setupData replaces them with labelled states.
     */
    val airlineInput = mutableStateOf(CardDetailState())
    val flightNumberInput = mutableStateOf(CardDetailState())
    val timeInput = mutableStateOf(CardDetailState())
    val terminalInput = mutableStateOf(CardDetailState())

    /**
     * A click first calls the subclass's sendRequest on the caller's thread, then starts the
     * shared save on an IO coroutine.
     */
    val saveButtonState = MutableLiveData<CouponIcon>().apply {
        value = CouponIcon(
            label = resolveText(R.string.flight_tracker_save),
            onClick = {
                sendRequest()
                viewModelScope.launch(Dispatchers.IO) {
                    sendRequestCoroutine(this@CaltaRixViewModel)
                }
            }
        )
    }
}
