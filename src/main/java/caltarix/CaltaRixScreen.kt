/*
 * Hosts the flight details form in Compose. The fragment builds its view model through the
 * activity component, asks it for data once on first creation and shows CaltaRixScreen. The screen
 * reads the header, save button and input states and sends edits back through the callbacks those
 * states carry. Loading is a coroutine context element that a view model adds to a call, so the
 * loading state follows the threads that call runs on.
 */
package caltarix

import com.belronex.passengerapp.presentation.payments.activityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import am.LoadingState
import app.offer.OfferFragment
import app.prebooking.PrebookingViewModel
import aq.BaseViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import models.CardDetailState
import theme.AppTheme
import theme.AppTypography
import theme.Dimens

/**
 * The context of the flight screen's calls: while the call runs on a thread, the screen shows loading
 * (and [state] is true); while it waits (e.g. for the time picker) and once it ends, it does not.
 */
internal fun BaseViewModel.loadingState(state: LoadingState<Boolean>?): CoroutineContext = Loading(this, state)

/**
 * The state is set on every resume and every suspension of the coroutine, so one call can flip it
 * several times. For example, a call that runs, suspends for the picker and resumes shows loading,
 * content, loading, content.
 */
private class Loading(private val viewModel: BaseViewModel, private val state: LoadingState<Boolean>?) : ThreadContextElement<Unit> {
    override val key get() = Key

    override fun updateThreadContext(context: CoroutineContext) = show(true)

    override fun restoreThreadContext(context: CoroutineContext, oldState: Unit) = show(false)

    private fun show(loading: Boolean) {
        viewModel.setState(if (loading) BaseViewModel.LOADING else BaseViewModel.CONTENT)
        state?.postValue(loading)
    }

    // Because the companion is the key, a context holds at most one Loading, and adding a second
    // replaces the first.
    companion object Key : CoroutineContext.Key<Loading>
}

/** The flight screen's host; with the argument OfferFragment.FLIGHT_OF_OFFER, the flight is the offer's booking's. */
class CaltaRixFragment : Fragment() {
    val viewModel by lazy {
        // The flag is true only when the arguments exist and hold FLIGHT_OF_OFFER as true; with no
        // arguments or no key it is false.
        val factory = activityComponent.flightInfoViewModelFactory(arguments?.getBoolean(OfferFragment.FLIGHT_OF_OFFER) == true)
        ViewModelProvider(this, factory)[PrebookingViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when the fragment is restored from saved state, so refresh is asked for only on
        // a fresh creation.
        if (savedInstanceState == null) viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { AppTheme { CaltaRixScreen(viewModel) } } }
}

@Composable
fun CaltaRixScreen(viewModel: CaltaRixViewModel) {
    // Null until the LiveData first emits, so at first the title and subtitle are empty and no
    // action button is shown.
    val header = viewModel.headerState.observeAsState().value
    val save = viewModel.saveButtonState.observeAsState().value
    Column(Modifier.padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
        Row {
            Text(header?.title.orEmpty(), Modifier.weight(1f), style = AppTypography.titles.emphasized)
            header?.action?.let { TextButton(it.onClick, enabled = it.isEnabled) { Text(it.text) } }
        }
        Text(header?.subtitle.orEmpty())
        Input(viewModel.airlineInput)
        Input(viewModel.flightNumberInput)
        // The time has no text field and can change only through the state's nullable onClick;
        // with a null onClick, tapping the row does nothing.
        viewModel.timeInput.value.let { Text("${it.label}: ${it.value}", Modifier.clickable { it.onClick?.invoke() }) }
        Input(viewModel.terminalInput)
        save?.let { Button(it.onClick, enabled = it.isEnabled) { Text(it.text) } }
    }
}

/**
 * Reading state.value here makes the field recompose when the view model replaces the state; a
 * null label shows as empty text.
 */
@Composable
private fun Input(state: MutableState<CardDetailState>) =
    state.value.let { TextField(it.value, it.onInputChanged, label = { Text(it.label.orEmpty()) }) }
