/*
 * A card screen base hosted in Compose, plus an error dialog helper. Subclasses choose the view
 * model class and may override start. The base puts the injected factory behind the fragment's
 * default provider and sends the view model's one-shot events to a redirect, a dialog or close.
 */
package carddetail

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ErrorDialogEvent
import app.di.ViewModelFragment
import app.payment.card.showAddCardScreen
import com.belronex.passengerapp.presentation.payments.close
import redirect.CardRedirect

typealias ViewModelBase<T> = ViewModelFragment<T>

/**
 * Base of the card screens: shows the card form of its view model, which the factory that the
 * fragment's component injects builds; starts the form, opens a saved card's 3-D Secure
 * confirmation, shows the errors that the view model posts and closes once the card is saved.
 */
abstract class StateViewModelBase<T : CardDetailsViewModel>(viewModelClass: Class<T>) : ViewModelFragment<T>(viewModelClass) {
    // Must be set before viewModel is first read, because the default factory getter reads it; a
    // lateinit read before that throws.
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = viewModelFactory

    fun current(): T = viewModel

    /** Starts the form; by default for a new card. */
    open fun start(viewModel: T) = viewModel.initFields()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, so a restore from saved state does not reset a form in
        // progress.
        if (savedInstanceState == null) start(current())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { showAddCardScreen(current()) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getContentIfNotHandled hands out each event once, so a redirect is not repeated when the
        // view is recreated.
        current().navigationEvents.observe(viewLifecycleOwner) { (it.getContentIfNotHandled() as? CardRedirect)?.start(this) }
        current().state.observe(viewLifecycleOwner) { showError(it.getContentIfNotHandled()) }
        current().successEvent.observe(viewLifecycleOwner) { if (it.getContentIfNotHandled() != null) close() }
    }
}

/** Shows [event] when it is an error dialog event. */
fun Fragment.showError(event: Any?) {
    (event as? ErrorDialogEvent)?.let { AlertDialog.Builder(requireContext()).setTitle(it.title!!).setMessage(it.message!!).show() }
}
