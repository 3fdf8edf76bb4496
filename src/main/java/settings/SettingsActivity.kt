/*
 * Hosts the settings screens in one navigation host. The host's graph starts with the settings
 * home and gains a fragment destination the first time each other screen is opened. The activity
 * also acts as the navigator, resource provider and payment data source that those screens call
 * back into. The payment method list and the card screens are placed over the host through the
 * fragment manager instead of becoming graph destinations. Callers open it through start, which
 * can name a screen to show over the home.
 */
package settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.di.AppComponentImpl
import app.di.ErrorMessage
import app.di.PassengerAppBase
import app.composedialog.showEvent
import app.booking.bridge.DestinationPaymentMethodUpdatedAction
import app.booking.bridge.PairingFinalizationViewModelFactory
import app.booking.navigation.BookingNavigator
import app.intents.SettingsScreen
import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment
import com.belronex.core.domain.model.pairing.DomainPairingInfo
import datasource.PaymentsDataSource
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.favourites.AddFavouriteFlowAddFavouriteAddressFragment
import com.belronex.passengerapp.presentation.favourites.ManageFavouritesFlowAddFavouriteAddressFragment
import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailFragment
import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowAddCardFragment
import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowEditCardFragment
import com.belronex.passengerapp.presentation.payments.forCard
import com.belronex.passengerapp.presentation.payments.closeCardScreens
import com.belronex.passengerapp.presentation.payments.closePaymentMethodList
import com.belronex.passengerapp.presentation.payments.openCardScreen
import dagger.hilt.internal.GeneratedComponentManager
import java.time.ZonedDateTime
import navigation.NavigationParams
import resources.ResourceProvider
import results.CardLookupResult

/**
 * The settings screen: the favourites list and, from its menu, the profile, the communication
 * language, pair and pay and the ride history; the payment area's card screens open over it.
 */
class SettingsActivity : FragmentActivity(), GeneratedComponentManager<Any>, SettingsScreen, ResourceProvider, BookingNavigator, PaymentsDataSource {

    /** The activity's component, set by its injector. */
    lateinit var component: AppComponentImpl.ActivityComponentImpl

    /**
     * Hilt's component lookup from this activity returns component, so onCreate must inject before
     * anything asks for it.
     */
    override fun generatedComponent(): Any = component

    /**
     * Requires the application to be a PassengerAppBase whose generated component is an
     * AppComponentImpl.
     */
    val appComponent get() = (application as PassengerAppBase).generatedComponent() as AppComponentImpl

    /**
     * Looked up anew on each access, so it works only once the host fragment is in the container.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.activity_settings_nav_host) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so component is already set when restored
        // fragments build their view models.
        appComponent.activityComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        // The container is created in code with the host's id, so no layout is inflated.
        setContentView(FragmentContainerView(this).apply { id = R.id.activity_settings_nav_host })
        // The host, its graph and any requested screen are set up only on a fresh start, not when
        // restoring saved state.
        if (savedInstanceState == null) {
            val host = NavHostFragment()
            // commitNow attaches the host synchronously, so its navController exists for the graph
            // assignment below. setPrimaryNavigationFragment lets the host handle the system back
            // press.
            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_settings_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            // The graph starts with only the home destination; open adds the others.
            host.navController.graph = host.navController.createGraph(R.id.settings_nav_graph, R.id.settings_home) {
                fragment<UserSettingsFragment>(R.id.settings_home)
            }
            @Suppress("UNCHECKED_CAST")
            intent.getStringExtra(EXTRA_SCREEN)?.let { open(Class.forName(it) as Class<out Fragment>, intent.getBundleExtra(EXTRA_ARGS)) }
        }
    }

    /** Opens the screen of [fragment] with [args] (its destination is added to the graph the first time). */
    override fun open(fragment: Class<out Fragment>, args: Bundle?) {
        // The destination id is the hash of the class name, so opening the same class again reuses
        // its node; e.g. opening HistoryFragment twice adds one destination and pushes it twice.
        val id = fragment.name.hashCode()
        if (navController.graph.findNode(id) == null) {
            navController.graph.addDestination(
                FragmentNavigator.Destination(navController.navigatorProvider.getNavigator(FragmentNavigator::class.java))
                    .apply { this.id = id; setClassName(fragment.name) }
            )
        }
        navController.navigate(id, args)
    }

    /** Leaves the screen in front; the last one closes the activity. */
    override fun back() {
        // popBackStack returns false when there is nothing left to pop, e.g. on the home screen,
        // and then the activity finishes.
        if (!navController.popBackStack()) finish()
    }

    /**
     * Both address pickers return one screen.
     */
    override fun onDeliveryAddressDismissed() = back()
    override fun onPickupAddressDismissed() = back()
    /** The payment method list over pair and pay is left. */
    override fun onPaymentDismissed() = runOnUiThread { supportFragmentManager.closePaymentMethodList() }

    // The card screens: the payment method list, if it shows, closes as one opens.
    override fun goToAddCreditCard() = runOnUiThread { supportFragmentManager.openCardScreen(ManagePaymentMethodsFlowAddCardFragment()) }

    /**
     * The edit screen gets only the card's id.
     */
    override fun goToCreditCardActions(card: DomainCard) =
        runOnUiThread { supportFragmentManager.openCardScreen(ManagePaymentMethodsFlowEditCardFragment().forCard(card.id)) }

    /**
     * Closes the add and edit card screens together.
     */
    override fun onEditCardDismissed() = runOnUiThread { supportFragmentManager.closeCardScreens() }

    /** Pair and pay checks its code on its own screen. */
    override fun goToCodeValidation(pairingInfo: DomainPairingInfo, code: String) = Unit

    // The booking flow after pairing runs here: pair and pay, and its destination picker, which closes when it is left.
    override fun goToFinalization() = open(PairingFinalizationFragment::class.java)
    /**
     * Posted to the UI thread like the card callbacks, since back changes the navigation back
     * stack.
     */
    override fun onDestinationDismissed() = runOnUiThread(::back)
    override suspend fun onPairingInfoSelectionDismissed() = back()
    /**
     * Finishes the whole activity, not just the screen in front.
     */
    override fun end() = finish()

    // The add-card form's callbacks: the added card is pair and pay's payment method; the form is left.
    override fun onPaymentMethodSelected() =
        DestinationPaymentMethodUpdatedAction(PairingFinalizationViewModelFactory(viewModelStore, component.pairingViewModelFactory)())()

    /**
     * A finished add-card form closes the card screens, the same way a dismissed edit screen does.
     */
    override fun onFinished() = onEditCardDismissed()
    override fun onAddCardRequested() = goToAddCreditCard()

    override fun goToCreateFavourite(params: NavigationParams.CreateFavourite) {
        // Only the favourite type is passed, under ARG_FAVOURITE_TYPE.
        open(AddFavouriteFlowAddFavouriteAddressFragment::class.java, bundleOf(ARG_FAVOURITE_TYPE to params.type))
    }

    override fun goToFavouriteActions(favourite: DomainFavourite) {
        // bundleOf throws unless the favourite is a type a Bundle can hold, such as Parcelable or
        // Serializable.
        open(ManageFavouritesFlowAddFavouriteAddressFragment::class.java, bundleOf(ARG_FAVOURITE to favourite))
    }

    /**
     * Any other action, including null, goes back one screen.
     */
    override suspend fun handleAction(action: NavigationParams?) {
        when (action) {
            is NavigationParams.CreateFavourite -> goToCreateFavourite(action)
            is NavigationParams.FavouriteSelected -> goToFavouriteActions(action.favourite)
            else -> back()
        }
    }

    override suspend fun verifyAccount() {
        open(OnboardingEmailFragment::class.java)
    }

    override suspend fun loadAccount() {
        open(UserProfileFragment::class.java)
    }

    /**
     * Pops back to the home and keeps it (inclusive is false); on the home itself nothing changes.
     */
    override suspend fun loadSettings() {
        navController.popBackStack(R.id.settings_home, false)
    }

    /**
     * Shows a generic error message dialog through the activity's event display.
     */
    override fun showWarning() = showEvent(ErrorMessage())
    /**
     * These navigator and data-source calls do nothing on this screen.
     */
    override fun showNotice(params: NavigationParams.ActivityResult) {}
    override fun showChoices(params: NavigationParams.ShowOptions) {}
    override fun pickOption(params: NavigationParams.ShowOptions) {}
    override fun dismissSheet() = back()
    override fun resetForm() {}
    override fun clearHistory() {}
    override fun removeFavourite(favourite: DomainFavourite) = goToFavouriteActions(favourite)
    override fun removeCard(card: DomainCard) = goToCreditCardActions(card)
    override fun setCoordinates(latitude: String, longitude: String) {}
    override fun clearAll() {}
    /**
     * recreate rebuilds the activity with saved state, so onCreate skips the first-start setup.
     */
    override fun refreshAll() = recreate()
    override fun closeAll() = finish()
    override fun cancelAll() = finish()
    override fun onCreateView() {}
    override fun onLoad() {}
    override fun onReset() {}
    override fun onHide() = back()

    /**
     * Returns the start date as a success without any lookup; end is not used.
     */
    override suspend fun fetchPeriod(start: ZonedDateTime, end: ZonedDateTime): CardLookupResult<ZonedDateTime> =
        CardLookupResult.CardLookupSuccess(start)

    /**
     * Returns the given date as a success.
     */
    override suspend fun loadDate(date: ZonedDateTime): CardLookupResult<ZonedDateTime> = CardLookupResult.CardLookupSuccess(date)

    companion object {
        // Argument keys under which the favourite screens receive their input.
        const val ARG_FAVOURITE = "favourite"
        const val ARG_FAVOURITE_TYPE = "favouriteType"

        // Intent extra keys that only start and onCreate use.
        private const val EXTRA_SCREEN = "screen"
        private const val EXTRA_ARGS = "args"

        /** Opens the settings screen (from the booking screen's menu), or one of its screens over it. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, screen: Class<out Fragment>? = null, args: Bundle? = null) = context.startActivity(
            Intent(context, SettingsActivity::class.java).putExtra(EXTRA_SCREEN, screen?.name).putExtra(EXTRA_ARGS, args)
        )
    }
}
