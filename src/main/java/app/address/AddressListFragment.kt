/*
 * Hosts the Compose address screen inside a scrolling view. onCreate gets the view model from the
 * activity component's factory. On a first creation only, it also sets the view model's focused
 * field from the arguments and loads the favourites. onViewCreated then watches favourite edits
 * and shows a toast when the view model navigates to the generic error.
 */
package app.address

import com.belronex.passengerapp.presentation.payments.activityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belronex.core.presentation.DestinationFieldType
import com.belronex.klmtaxis.R
import destinations.GenericErrorDestination
import theme.AppTheme

/** The address screen's host; its "focusedField" argument is the field to fill first (the destination by default). */
class AddressListFragment : Fragment() {
    lateinit var viewModel: AddressViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = activityComponent
        // Asks for AddressViewModelImpl, so the factory must build that subclass; the instance is
        // scoped to this fragment.
        viewModel = ViewModelProvider(this, component.addressViewModelFactory)[AddressViewModelImpl::class.java]
        // Skipped after recreation, so a kept view model isn't reset from the arguments or
        // reloaded.
        if (savedInstanceState == null) {
            viewModel.focusedField = AddressForOfferFragmentArgs.fromBundle(arguments ?: Bundle()).focusedField ?: DestinationFieldType
            viewModel.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply {
            setOnScrollChangeListener(ScrollListener.INSTANCE)
            addView(ComposeView(inflater.context).apply { setContent { AppTheme { AddressScreen(viewModel) } } })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activityComponent.favouriteEdits
            .observe(viewLifecycleOwner, ObserverDispatcher(this, 0))
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            // Only GenericErrorDestination is acted on; other navigation events are ignored here.
            if (it.getContentIfNotHandled() is GenericErrorDestination) Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_LONG).show()
        }
    }
}
