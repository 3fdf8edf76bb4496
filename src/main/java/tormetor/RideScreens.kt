/*
 * Fragments for the ride stage of the booking flow, each drawing Compose content inside AppTheme:
 * the ride tracking screen and its driver sheet subclass, the custom tip sheet, the rating popup
 * and the store prompt. The ride fragments read the activity component's ride view model.
 * onViewCreated turns that view model's LiveData events into local dialog and error state, which
 * RideScreen draws, and passes the booking status on to the screen model. Navigation goes through
 * the activity component's booking screen and through the app component's coordinator, which the
 * app extension reaches only while the fragment is attached.
 */
package tormetor

import com.belronex.passengerapp.presentation.payments.activityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.booking.bridge.CallSupportReference
import app.booking.bridge.GoToSetTipRef
import app.booking.bridge.GoToStoreRatingPromptAction
import app.booking.bridge.RatingDismissedAction
import app.di.AppComponentImpl
import app.di.PassengerAppBase
import app.di.ErrorDialogEvent
import app.di.ErrorMessage
import app.driverdetails.OnTipSelectedCoroutine
import app.driverdetails.RequestCallFunction
import app.tips.TipViewModel
import br.OptionData
import com.belronex.booking.presentation.elnovia.presentation.pending.PendingElnoViaFragment
import com.belronex.klmtaxis.R
import components.SheetTitle
import formatting.PriceFormatter
import kotlinx.coroutines.launch
import results.PaymentMethodDeleteResult
import rides.RideStateChecker
import theme.AppTheme
import theme.Dimens
import uistate.ConfirmDialog
import zt.TipResult


/**
 * requireActivity throws when the fragment is detached, and the casts throw if the application or
 * component is of another type.
 */
private val Fragment.app get() = (requireActivity().application as PassengerAppBase).generatedComponent() as AppComponentImpl

/**
 * Every screen here is a ComposeView wrapped in AppTheme, so its content can read LocalAppColors.
 */
private fun Fragment.compose(content: @Composable () -> Unit) = ComposeView(requireContext()).apply { setContent { AppTheme(content) } }

/**
 * The ride tracking screen (booking_ride): the booking's status and the cancel button, over the
 * tracking view model that the activity keeps while the ride runs. DriverDetailsFragment adds the
 * driver's sheet.
 */
open class RideFragment : PendingElnoViaFragment() {
    /**
     * A getter, not a stored field: each read asks the activity component, so the fragment keeps
     * no reference of its own.
     */
    internal val viewModel get() = activityComponent.rideViewModel
    override val elnoViaViewModel get() = viewModel
    /**
     * DriverDetailsFragment overrides this to true, which adds DriverSheet to RideScreen.
     */
    internal open val showDriver = false

    /** The cancel confirmation or the error that the screen shows over its content. */
    internal val dialog get() = viewModel.cancelDialog
    /**
     * Compose state, so setting it from an observer redraws RideScreen, and null hides the error
     * dialog.
     */
    internal val error = mutableStateOf<ErrorDialogEvent?>(null)

    /**
     * The view draws RideScreen with this fragment, so a subclass changes the screen only through
     * the members it overrides, such as showDriver.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = compose { RideScreen(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val owner = viewLifecycleOwner
        // Content that is not a ConfirmDialog is ignored; for a ConfirmDialog, the dialog state is
        // set before onShown is called.
        viewModel.dialogLiveData.observe(owner) { event ->
            (event.getContentIfNotHandled() as? ConfirmDialog)?.let { dialog.value = it; it.onShown() }
        }
        // Any result that is not an ErrorDialogEvent, including null content, sets the error to
        // null and closes the error dialog.
        viewModel.cancelResultLiveData.observe(owner) { error.value = it.getContentIfNotHandled() as? ErrorDialogEvent }
        // Only a failed tip raises an error, always the default ErrorMessage; other tip results
        // leave the current error as it is.
        viewModel.tipState.observe(owner) { if (it.getContentIfNotHandled() is TipResult.Failure) error.value = ErrorMessage() }
        // Each booking update sends its status to the screen model.
        viewModel.bookingLiveData.observe(owner) { activityComponent.elnoViaScreenModel.bindStatus(it.status) }
    }

    /**
     * Once the tracked ride is cancelled, the screen that the end of the ride brings back has nothing left
     * to follow: the booking flow ends on the home screen. (Until a new ride loads, the view model still
     * holds the one before.)
     */
    override fun onResume() {
        super.onResume()
        // Nothing to check until the view model holds a booking.
        val ride = viewModel.bookingLiveData.value ?: return
        // The id check stops an old cancelled ride from ending the flow: if the view model still
        // holds cancelled ride 7 while the repository holds ride 8, the flow stays open.
        if (RideStateChecker.isCancelled(ride) && ride.id == app.bookingRepository.getBooking().elnoViaState.id) activityComponent.bookingScreen.finishFlow()
    }

    /**
     * Runs in the fragment's lifecycle scope, so destroying the fragment cancels it; the selection
     * coroutine runs to its end before the amount is set on the ride repository.
     */
    internal fun tip(option: OptionData) = lifecycleScope.launch {
        OnTipSelectedCoroutine(viewModel).run()
        viewModel.rideRepository.setTip(option.amount)
    }
}

/** The driver's sheet (driver_details): driver and vehicle, ETA, payment, tips and calls. */
class DriverDetailsFragment : RideFragment() {
    override val showDriver = true
}

@Composable
private fun RideScreen(fragment: RideFragment) {
    val viewModel = fragment.viewModel
    // Before its first value the header is null and shows as empty text, and the subtitle starts
    // empty.
    val header by viewModel.headerTitle.observeAsState()
    val subtitle by viewModel.subtitle.observeAsState("")
    val cancel by viewModel.loadingStateLiveData.observeAsState()
    Column(Modifier.padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
        SheetTitle(text = header.orEmpty())
        Text(subtitle)
        if (fragment.showDriver) DriverSheet(fragment)
        // The cancel button appears only once the loading state has a value, and it follows that
        // state's enabled flag.
        cancel?.let { Button(it.onClick, enabled = it.isEnabled) { Text(it.text) } }
    }
    // Drawn after the column, over the screen; dismissing or either button clears the state, and
    // confirm clears it before onConfirm runs.
    fragment.dialog.value?.let { dialog ->
        val close = { fragment.dialog.value = null }
        AlertDialog(close, { TextButton({ close(); dialog.onConfirm() }) { Text(stringResource(R.string.elnoVia_screen_button_cancel)) } },
            dismissButton = { TextButton(close) { Text(stringResource(R.string.ride_close)) } },
            title = { Text(dialog.title) }, text = { Text(dialog.message) })
    }
    // Title and message are string resource ids, and each is drawn only when it is set.
    fragment.error.value?.let { error ->
        val close = { fragment.error.value = null }
        AlertDialog(close, { TextButton(close) { Text(stringResource(R.string.generic_menu_ok)) } },
            title = { error.title?.let { Text(stringResource(it)) } }, text = { error.message?.let { Text(stringResource(it)) } })
    }
}

@Composable
private fun DriverSheet(fragment: RideFragment) {
    val viewModel = fragment.viewModel
    // The tip and support buttons navigate through the app component's coordinator.
    val coordinator = fragment.app.elnoViaCoordinator
    val vehicle by viewModel.vehicleInfo.observeAsState()
    val eta by viewModel.etaState.observeAsState()
    val payment by viewModel.paymentMethodLabel.observeAsState()
    val options by viewModel.tipOptions.observeAsState(emptyList())
    val tip by viewModel.tip.observeAsState()
    // Missing parts are skipped before joining, so a description and plate read "Grey sedan ·
    // AB-123", and a plate alone reads "AB-123".
    vehicle?.let { Text(it.driverName); Text(listOfNotNull(it.description, it.plate).joinToString(" · ")) }
    eta?.let { Text(stringResource(R.string.ride_eta, it.minutes)) }
    payment?.let { Text(it) }
    // The sent amount is shown through a price formatter built for the fragment's context.
    tip?.let { Text(stringResource(R.string.ride_tip_sent, PriceFormatter(fragment.requireContext())(it.amount))) }
    // The preset tips and the custom tip entry show only when the view model offers options.
    if (options.isNotEmpty()) Row {
        options.forEach { TextButton({ fragment.tip(it) }) { Text(it.label) } }
        TextButton({ GoToSetTipRef(coordinator)() }) { Text(stringResource(R.string.ride_custom_tip)) }
    }
    // The call buttons are always offered, whatever the ride state.
    Row {
        TextButton(RequestCallFunction(viewModel)) { Text(stringResource(R.string.ride_call_driver)) }
        TextButton({ CallSupportReference(coordinator)() }) { Text(stringResource(R.string.ride_call_support)) }
    }
}

/** The custom tip sheet (booking_tip) over its own view model. */
class TipFragment : Fragment() {
    /**
     * Set in onCreate, which runs before onCreateView reads it.
     */
    internal lateinit var viewModel: TipViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with the activity component's factory but owned by this fragment, so it lives as
        // long as the fragment does.
        viewModel = ViewModelProvider(this, activityComponent.tipViewModelFactory)[TipViewModel::class.java]
        // Observed with the fragment, not its view, as the owner; any event with content makes the
        // booking screen show its error, and the content itself is not used.
        viewModel.errorEvents.observe(this) { it.getContentIfNotHandled()?.let { activityComponent.bookingScreen.showError() } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = compose { ElnoViaScreen(viewModel) }
}

/** The rating popup (booking_rating) at the end of a ride: a rating leads to the store prompt. */
class RatingFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = compose {
        Column(Modifier.padding(Dimens.screenPadding)) {
            SheetTitle(text = stringResource(R.string.ride_rating_title))
            // The five share the popup's width, so that every star shows.
            Row { (1..5).forEach { rate -> TextButton({ rate(rate) }, Modifier.weight(1f)) { Text("$rate ★") } } }
            // The dismissal action runs in the fragment's lifecycle scope.
            TextButton({ lifecycleScope.launch { RatingDismissedAction(activityComponent.bookingScreen)() } }) { Text(stringResource(R.string.ride_not_now)) }
        }
    }

    /**
     * Only a Success result leads on to the store prompt, so rate(4) moves forward only on
     * Success; any other result shows the booking screen's error.
     */
    internal fun rate(rate: Int) = lifecycleScope.launch {
        if (app.rideRepository.rate(rate) == PaymentMethodDeleteResult.Success) GoToStoreRatingPromptAction(activityComponent.bookingScreen)()
        else activityComponent.bookingScreen.showError()
    }
}

/** The store prompt (booking_store_rating): opens the app's page in the Play Store. */
class StoreRatingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = compose {
        Column(Modifier.padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
            Text(stringResource(R.string.ride_store_prompt))
            Button(::rateApp) { Text(stringResource(R.string.ride_store_rate)) }
            // Not now dismisses the screens directly, without opening the store.
            TextButton(activityComponent.bookingScreen::dismissAll) { Text(stringResource(R.string.ride_not_now)) }
        }
    }

    /** The store opens; the prompt is answered, so the booking screen is back home. */
    internal fun rateApp() {
        lifecycleScope.launch {
            // Both steps run in one coroutine, so the store opens before the screens are
            // dismissed.
            app.elnoViaCoordinator.goToStore()
            activityComponent.bookingScreen.dismissAll()
        }
    }
}
