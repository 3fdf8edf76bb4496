/*
 * Builds the pair and pay screen in code as a vertical list of views bound to the activity's
 * PairingFinalizationViewModelImpl. Each text view observes one LiveData for as long as the view
 * exists. Buttons and taps forward to the view model or to listener classes that take this
 * fragment. Once the view exists, the fragment sends error, navigation and dialog events to the
 * activity, starts the view model and refreshes it on every resume.
 */
package com.belronex.booking.presentation.pairing.finalization

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.booking.bridge.PairingFinalizationViewModelFactory
import app.composedialog.showEvent
import com.belronex.klmtaxis.R
import pairing.finalization.ConfirmClickListener
import pairing.finalization.DismissClickListener
import pairing.finalization.OfferClickListener
import pairing.finalization.PairingFinalizationViewModelImpl
import pairing.finalization.ProceedClickListener
import settings.PairingDestinationFragment
import settings.SettingsActivity

/**
 * Pair and pay: the code that the taxi shows, the driver's card, the destination (a tap picks it), the fare, the
 * payment method (a tap changes it) and Pay; Close asks first, back leaves at once.
 */
class PairingFinalizationFragment : Fragment() {
    /**
     * The cast means the fragment works only inside SettingsActivity; any other host throws
     * ClassCastException.
     */
    private val settings get() = requireActivity() as SettingsActivity

    /** The activity's view model, as the bridge's lookups find it. */
    fun getViewModel(): PairingFinalizationViewModelImpl =
        PairingFinalizationViewModelFactory(requireActivity().viewModelStore, settings.component.pairingViewModelFactory)()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = getViewModel()
        val context = inflater.context
        // Binds a TextView to one LiveData through the view lifecycle, so observation stops with
        // the view. show turns a value into text, and a null result clears the text.
        fun <T> text(data: LiveData<T>, show: (T?) -> CharSequence? = { it?.toString() }) =
            TextView(context).apply { data.observe(viewLifecycleOwner) { text = show(it) } }
        fun button(label: Int, click: View.OnClickListener) = Button(context).apply { setText(label); setOnClickListener(click) }
        val code = EditText(context).apply { setHint(R.string.pair_pay_code_hint); inputType = InputType.TYPE_CLASS_NUMBER }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Views are added in this list's order. Inside apply, this is the LinearLayout, hence
            // the qualified this for listeners that need the fragment. For example, a fare with
            // label "Fixed", value "20.00" and no description shows "Fixed  20.00"; with
            // showPriceDetails false, that row is empty.
            listOf(
                button(R.string.pair_pay_close, ConfirmClickListener(this@PairingFinalizationFragment)),
                text(viewModel.getTitle()),
                code,
                button(R.string.pair_pay_code_button) { viewModel.validateCode(code.text.toString()) },
                text(viewModel.codeError),
                text(viewModel.dialogState) { it?.run { TextUtils.concat(pairedText, " ", driverInfo ?: "") } },
                text(viewModel.getAddressText()).apply {
                    // The hint shows while no destination text is set.
                    setHint(R.string.pair_pay_destination_hint)
                    // Opens the destination picker through the activity; onResume refreshes the
                    // view model when this fragment resumes.
                    setOnClickListener { settings.open(PairingDestinationFragment::class.java) }
                },
                text(viewModel.getPriceSummary()) { fare ->
                    fare?.takeIf { it.showPriceDetails }?.run { listOfNotNull(fareTypeLabel, fareLabelValue, fareDescription).joinToString("  ") }
                },
                text(viewModel.getPairingSummary()) { it?.item?.run { listOfNotNull(title, name).joinToString(" ") } }
                    .apply { setOnClickListener(ProceedClickListener(this@PairingFinalizationFragment)) },
                text(viewModel.getPaymentSummary()) { it?.text },
                text(viewModel.getButtonText()).apply { setOnClickListener(OfferClickListener(this@PairingFinalizationFragment)) },
            ).forEach(::addView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = getViewModel()
        // Each stream hands out an event once, and the activity's showEvent shows it.
        listOf(viewModel.errorEvents, viewModel.navigationEvents, viewModel.dialogEvents).forEach { events ->
            events.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let(settings::showEvent) }
        }
        // The back handler is tied to the view lifecycle, so it goes away with the view; it runs
        // DismissClickListener with the root view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { DismissClickListener(this@PairingFinalizationFragment).onClick(view) }
        // Runs after the observers are attached, and again each time a new view is created.
        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so data changed on other screens is fetched again.
        getViewModel().refresh()
    }
}
