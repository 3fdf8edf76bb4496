/*
 * Connects the offer view model from the activity component to a Compose OfferScreen and to the
 * dialogs that its events ask for. Each event is read once from LiveData observed with the view's
 * lifecycle. Screen events pick a list dialog, the flight screen or a generic error alert.
 * Wallet-pay events show a confirm dialog whose buttons and dismissal call back into the event. A
 * lifecycle callback on the activity's fragment manager, kept from onViewCreated to onDestroyView,
 * watches for coupon list dialogs being destroyed.
 */
package app.offer

import com.belronex.passengerapp.presentation.payments.activityComponent
import app.address.ObserverDispatcher
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.booking.bridge.CouponsDismissedRef
import app.coupons.CouponListDialog
import booking.BookingActivity
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.payments.PaymentMethodListFragment
import dialogs.GenericErrorDialog
import theme.AppTheme
import theme.AppTypography
import theme.Dimens

/**
 * The offer screen's host. The payment method list, its card screens and the coupons open over it;
 * when the coupons close, the booking screen hears of it.
 */
class OfferFragment : Fragment() {
    val viewModel get() = activityComponent.offerViewModel

    /**
     * The activity's manager rather than the child manager, so the dialogs and the lifecycle
     * callback both live at activity level.
     */
    private val dialogs get() = requireActivity().supportFragmentManager

    private val closed = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f is CouponListDialog) CouponsDismissedRef(activityComponent.bookingScreen).invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Refreshes only on the first creation; a fragment restored from saved state keeps what
        // the view model already holds.
        if (savedInstanceState == null) viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { AppTheme { OfferScreen(viewModel) } } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Not recursive, so only fragments added directly to the activity's manager are reported;
        // onDestroyView undoes it, so each view has one registration.
        dialogs.registerFragmentLifecycleCallbacks(closed, false)
        viewModel.isPromoCodeEnabledData.observe(viewLifecycleOwner, ObserverDispatcher(viewModel, 1))
        // Each event is consumed once; null content, or content that matches no branch, is
        // ignored.
        viewModel.screenEvents.observe(viewLifecycleOwner) { event ->
            when (val content = event.getContentIfNotHandled()) {
                OfferDestination.PAYMENT_METHODS -> PaymentMethodListFragment().show(dialogs, null)
                OfferDestination.COUPONS -> CouponListDialog().show(dialogs, null)
                OfferDestination.FLIGHT_INFO -> (requireActivity() as BookingActivity).goToFlightInfo(bundleOf(FLIGHT_OF_OFFER to true))
                is GenericErrorDialog -> {
                    AlertDialog.Builder(requireContext()).setTitle(R.string.generic_error_title)
                        .setMessage(content.message ?: getString(R.string.generic_error_message)).setPositiveButton(android.R.string.ok, null).show()
                    content.onShown()
                }
            }
        }
        viewModel.nativePayDialogData.observe(viewLifecycleOwner) { event ->
            val dialog = event.getContentIfNotHandled() ?: return@observe
            AlertDialog.Builder(requireContext()).setMessage(R.string.offer_pay_with_wallet)
                .setPositiveButton(android.R.string.ok) { _, _ -> dialog.onAccepted() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> dialog.onDeclined() }
                .setOnDismissListener {
                    // Clicking either button also dismisses the dialog, so onDismissed and
                    // onClosed follow onAccepted or onDeclined, as they follow a back or outside
                    // dismissal.
                    dialog.onDismissed()
                    dialog.onClosed()
                }.show()
            dialog.onShown()
        }
    }

    override fun onDestroyView() {
        // Paired with the registration in onViewCreated, so a recreated view does not add a second
        // callback.
        dialogs.unregisterFragmentLifecycleCallbacks(closed)
        super.onDestroyView()
    }

    companion object {
        /** The flight screen's argument: the flight is the offer's booking's (it can be skipped). */
        const val FLIGHT_OF_OFFER = "offer"
    }
}

/** The journey, the offers, the fleet's banner, when, how to pay, the coupon and the book button. */
@Composable
fun OfferScreen(viewModel: OfferViewModelImpl) {
    // These values are null until their LiveData first emits, so each part below is left out until
    // then; options and coupons start as empty lists instead.
    val details by viewModel.bookingDetails.observeAsState()
    val options by viewModel.offerOptions.observeAsState(emptyList())
    val banner by viewModel.noCashBanner.observeAsState()
    val schedule by viewModel.schedule.observeAsState()
    val payment by viewModel.paymentMethodItem.observeAsState()
    val coupons by viewModel.couponItems.observeAsState(emptyList())
    val book by viewModel.bookButton.observeAsState()
    Column(Modifier.verticalScroll(rememberScrollState()).padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
        // The route is the pickup, then the stops, then the destination if there is one, joined by
        // arrows: pickup A, stops [B] and no destination give A → B.
        details?.let { journey ->
            Text((listOf(journey.pickup) + journey.stops + listOfNotNull(journey.destination)).joinToString(" → "), style = AppTypography.titles.emphasized)
            journey.flight?.let { Text(it, Modifier.clickable(onClick = viewModel::openFlightInfo)) }
            // The note field starts from note.value, remembered at first composition. From then on
            // it shows what is typed, and each change is also passed to note.onInputChanged.
            journey.note?.let { note ->
                var text by remember { mutableStateOf(note.value) }
                TextField(text, {
                    text = it
                    note.onInputChanged(it)
                }, label = { Text(note.label.orEmpty()) })
                TextButton(viewModel::onNotesSubmitted) { Text(stringResource(R.string.offer_save_note)) }
            }
        }
        // Each offer is a selectable row whose click runs the option's own handler; the selected
        // one gets the emphasized title.
        options.forEach { option ->
            Row(Modifier.selectable(option.isSelected, onClick = option.onClick), Arrangement.spacedBy(Dimens.itemSpacing)) {
                Text(option.title, Modifier.weight(1f), style = if (option.isSelected) AppTypography.titles.emphasized else AppTypography.titles.regular)
                option.eta?.let { Text(it) }
                // An ellipsis is shown while the fare is null.
                Text(option.fare ?: "…")
            }
        }
        banner?.let {
            Row {
                Text(it.text, Modifier.weight(1f))
                TextButton(it.onClick) { Text(stringResource(R.string.offer_dismiss)) }
            }
        }
        schedule?.let { Text(stringResource(R.string.offer_when, it.text), Modifier.clickable(onClick = it.onClick)) }
        // The payment row appears only with a cell model. A null title or subtitle is dropped from
        // the text, and a null onClick makes the click do nothing.
        payment?.cellModel?.let { cell ->
            Text(listOfNotNull(cell.title, cell.subtitle).joinToString(" "), Modifier.clickable { cell.onClick?.invoke() })
        }
        coupons.forEach { Text(it.title, Modifier.clickable(onClick = it.onClick)) }
        // The button appears only once its state exists; with isEnabled false it stays visible but
        // cannot be clicked.
        book?.let { Button(it.onClick, enabled = it.isEnabled) { Text(it.text) } }
    }
}
