/*
 * Hosts the pre-booking picker. The view model is built lazily from the fragment's start and end
 * arguments through the activity component's factory, and it is refreshed in onCreate. A Compose
 * column shows its title, subtitle, day and time texts, each observing LiveData. Tapping the day
 * or the time opens its picker action, and the button confirms.
 */
package app.prebook

import com.belronex.passengerapp.presentation.payments.activityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belronex.klmtaxis.R
import java.time.ZonedDateTime
import theme.AppTheme
import theme.AppTypography
import theme.Dimens

/** The pre-booking date and time picker's host: its "start" and "end" arguments bound the time. */
class PreBookFragment : Fragment() {
    /**
     * The arguments must hold start and end as ZonedDateTime values, or the cast throws on first
     * access.
     */
    internal val viewModel by lazy {
        val args = requireArguments()
        val start = args.getSerializable("start") as ZonedDateTime
        val component = activityComponent
        val factory = component.preBookViewModelFactory(start, args.getSerializable("end") as ZonedDateTime)
        // ViewModelProvider keeps the instance for this fragment, so the factory's bounds are
        // applied only when the instance is first created.
        ViewModelProvider(this, factory)[PreBookDateTimePickerViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access, so the arguments are read and refresh runs each time the
        // fragment is created.
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                AppTheme {
                    val viewModel = viewModel
                    Column(Modifier.padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
                        // Each text is empty until its LiveData has a value.
                        Text(viewModel.title.observeAsState("").value, style = AppTypography.titles.emphasized)
                        Text(viewModel.subtitle.observeAsState("").value)
                        Text(viewModel.dayText.observeAsState("").value, Modifier.clickable(onClick = viewModel::pickDay))
                        Text(viewModel.timeText.observeAsState("").value, Modifier.clickable(onClick = viewModel::pickTime))
                        Button(viewModel::confirm) { Text(stringResource(R.string.prebook_confirm)) }
                    }
                }
            }
        }
}
