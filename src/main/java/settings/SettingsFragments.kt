/*
 * Renders the settings screens with Compose inside fragments. Each fragment gets its view model
 * from the activity's component, reads that view model's LiveData as Compose state, and sends
 * clicks either to the view model or to SettingsActivity for navigation. Shared composables draw
 * list rows and top bars. Dialog events pass through showEvents to the activity, and
 * getContentIfNotHandled shows each one only once.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.address.AddressSearch
import app.composedialog.showEvent
import app.di.AppComponentImpl
import app.di.ConfirmationDialog
import app.menu.MenuItemModel
import app.userprofile.UserProfileViewModel
import base.BaseViewModel
import cells.PaymentMethodMenuModel
import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment
import com.belronex.klmtaxis.R
import components.ErrorContent
import history.HistoryFragment
import events.Resource
import items.AddFavouriteItem
import items.FavouriteItem
import jallalin.LanguageListContentLambda
import jallalin.UserJallaLinViewModel
import kotlinx.coroutines.launch
import models.CouponIcon
import models.ToolbarState
import payments.PairingDestinationViewModel
import theme.AppTheme
import usersettings.UserSettingsViewModel

/**
 * Base of the settings screens: Compose [Screen] for the view model that the activity's component
 * builds through [provide]; the view model refreshes each time the screen shows.
 */
abstract class SettingsFragment<T : ViewModel>(private val provide: AppComponentImpl.ActivityComponentImpl.() -> T) : Fragment() {
    /**
     * Works only while attached to a SettingsActivity; requireActivity throws when the fragment is
     * detached.
     */
    val settings get() = requireActivity() as SettingsActivity

    @Suppress("UNCHECKED_CAST")
    val viewModel: T by lazy {
        // The view model is stored in this fragment's ViewModelStore under the fragment's class
        // name, so it outlives configuration changes, and provide runs on the activity component
        // only when none is stored yet. Because it reads the activity, first access must come
        // after attach.
        ViewModelProvider(this, settings.component.factory { settings.component.provide() })[javaClass.name, ViewModel::class.java] as T
    }

    /**
     * Every view creation sets new Compose content wrapped in the app theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply { setContent { AppTheme { Screen() } } }

    override fun onResume() {
        // Refreshes on every resume, including a return from a screen opened over this one; view
        // models that are not BaseViewModel are skipped.
        super.onResume()
        (viewModel as? BaseViewModel)?.refresh()
    }

    @Composable
    abstract fun Screen()

    /** Shows the dialogs that [events] carry. */
    fun showEvents(vararg events: LiveData<out Resource<Any>>) = events.forEach { data ->
        data.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let(settings::showEvent) }
    }
}

/** A row of a settings list: an icon, a title over an optional subtitle, an optional badge. */
@Composable
fun SettingsRow(title: String, subtitle: String? = null, icon: Int? = null, badge: String? = null, onClick: (() -> Unit)? = null) =
    Row(
        Modifier.fillMaxWidth().then(if (onClick == null) Modifier else Modifier.clickable(onClick = onClick)).padding(16.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description, so screen readers skip it.
        icon?.let { Image(painterResource(it), null, Modifier.padding(end = 16.dp)) }
        // weight(1f) gives the text column the room left between icon and badge.
        Column(Modifier.weight(1f)) {
            Text(title)
            // A null subtitle leaves the line out instead of leaving it blank.
            subtitle?.let { Text(it) }
        }
        badge?.let { Text(it) }
    }

/** The settings screen's start: the favourites list, then the menu of the other screens. */
class UserSettingsFragment : SettingsFragment<UserSettingsViewModel>({ userSettingsViewModel() }) {
    // Built on first use, after attach, because getString needs a context.
    private val menu by lazy {
        listOf(
            MenuItemModel(PaymentMethodMenuModel(R.drawable.ic_profile), getString(R.string.settings_menu_profile)) {
                // loadAccount is suspend, so it runs in the fragment's lifecycle scope and is
                // cancelled if the fragment is destroyed.
                lifecycleScope.launch { settings.loadAccount() }
            },
            MenuItemModel(PaymentMethodMenuModel(R.drawable.ic_pair), getString(R.string.settings_menu_pair_pay)) {
                // Pair and pay opens over the home through the activity's open, which adds its
                // destination the first time.
                settings.open(PairingFinalizationFragment::class.java)
            },
            MenuItemModel(PaymentMethodMenuModel(R.drawable.ic_history), getString(R.string.settings_menu_history)) {
                settings.open(HistoryFragment::class.java)
            },
        )
    }

    @Composable
    override fun Screen() {
        // Empty until the LiveData first emits.
        val favourites = viewModel.favouriteItems.observeAsState(emptyList()).value
        LazyColumn {
            // position is the item's index in the favourites list and is passed back to its click
            // handler.
            itemsIndexed(favourites) { position, item ->
            when (item) {
                is FavouriteItem -> SettingsRow(item.displayName, item.summary) { item.onClick(position) }
                is AddFavouriteItem -> SettingsRow(item.summary, onClick = item.onClick)
            }
        }
            // Hidden entries are dropped; the menu rows follow all the favourites in the same
            // scrolling list.
            items(menu.filter { it.isVisible }) { SettingsRow(it.text, icon = it.icon.icon, badge = it.badge.text, onClick = it.onClick) }
        }
    }
}

/** A screen's top bar: the icon button, the title over the subtitle. */
@Composable
fun ToolbarRow(state: ToolbarState?) = Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
    // With no state or no icon there is no button; an icon without onClick ignores clicks.
    state?.navigationIcon?.let { icon ->
        Image(painterResource(icon.icon), null, Modifier.clickable { icon.onClick?.invoke() }.padding(end = 16.dp))
    }
    Column {
        // A null state or title still draws an empty text line instead of leaving it out.
        Text(state?.title.orEmpty())
        Text(state?.subtitle.orEmpty())
    }
}

/** The user's account: details, communication language, logout and deleting the account. */
class UserProfileFragment : SettingsFragment<UserProfileViewModel>({ userProfileViewModel() }) {
    // Error events become dialogs once the view exists and are observed for the view's lifetime.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = showEvents(viewModel.errorEvent)

    @Composable
    override fun Screen() = Column {
        // The error content sits above the profile rows, which still appear once a user has
        // loaded.
        if (viewModel.isError.observeAsState(false).value) ErrorContent()
        // Until the user LiveData holds a value, only the error content, if any, shows.
        viewModel.user.observeAsState().value?.let { user ->
            SettingsRow("${user.firstName.orEmpty()} ${user.lastName.orEmpty()}", user.email)
            // Shown unless emailVerified is true, so a null value still offers verification.
            if (user.emailVerified != true) SettingsRow(getString(R.string.profile_verify_email), onClick = viewModel::onVerifyEmailClicked)
            // The subtitle is the current language name, which stays empty until it loads.
            SettingsRow(getString(R.string.profile_screen_label_jallaLin), viewModel.languageName.observeAsState().value, onClick = viewModel::onChangeLanguageClicked)
            TextButton(viewModel::onLogoutClicked) { Text(getString(R.string.profile_logout)) }
            // Account deletion is reachable only through the confirmation dialog, which receives
            // onDeleteAccountClicked and an empty action.
            TextButton({
                settings.showEvent(
                    ConfirmationDialog(
                        getString(R.string.profile_delete_account), getString(R.string.profile_delete_account_message),
                        viewModel::onDeleteAccountClicked, {},
                    )
                )
            }) { Text(getString(R.string.profile_delete_account)) }
        }
    }
}

/** The communication languages to choose from; Save sets the one chosen. */
class LanguageFragment : SettingsFragment<UserJallaLinViewModel>({ userJallaLinViewModel() }) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showEvents(viewModel.errorEvent)
        // Languages are fetched each time the view is created, on top of the refresh on resume.
        viewModel.fetchLanguages()
    }

    @Composable
    override fun Screen() = Column {
        ToolbarRow(viewModel.toolbarState.observeAsState().value)
        // Built from the current items and save button state, then invoked at once as this
        // screen's content.
        LanguageListContentLambda(
            viewModel.languageItems.observeAsState(emptyList()).value,
            viewModel.saveButtonState.observeAsState(CouponIcon()).value,
        )()
    }
}

/** Pair and pay's destination: the address search and the favourites; back leaves it through its view model. */
internal class PairingDestinationFragment : SettingsFragment<PairingDestinationViewModel>({ paymentService() }) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // While the view exists, the system back press goes to the view model instead of popping
        // the screen, and the view model decides how to leave.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { viewModel.requestDismiss() }
    }

    @Composable
    override fun Screen() = Column {
        // The search term survives recomposition but not recreation of the view.
        var term by remember { mutableStateOf("") }
        AddressSearch(term, {
            term = it
            // Every keystroke updates the field and starts a search with the new text.
            viewModel.search(it)
        }, viewModel.suggestions.observeAsState(emptyList()).value, { viewModel.onSuggestionSelected(it) }, viewModel.favourites.observeAsState(emptyList()).value)
    }
}
