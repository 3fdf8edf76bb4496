/*
 * Adapters that turn view models, screens and navigators into the shapes the providers expect.
 * Each resolver names the view model class that StoreLookup finds in a ViewModelStore through the
 * given factory. Each Ref with a body is a function object whose invoke forwards straight to one
 * BookingScreen or BookingNavigator method, so it can go wherever a plain function type is asked
 * for. PairingFinalizationAction starts a coroutine and returns at once.
 */
package bridge

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import app.booking.bridge.StoreLookup
import app.booking.navigation.BookingNavigator
import app.di.ViewModelFactory
import app.intents.BookingScreen
import app.intents.SettingsScreen
import app.offer.OfferViewModelImpl
import app.payment2.PaymentViewModel
import app.pickup.PickupViewModel
import com.belronex.core.domain.model.payment.DomainCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pairing.finalization.PairingFinalizationViewModelImpl
import pairing.finalization.onPaymentMethodUpdatedCoroutine
import session.SessionStore

/** The app.di2 providers' lookups in the activity's store (see StoreLookup). */
class PickupViewModelResolver(store: ViewModelStore?, factory: ViewModelFactory<PickupViewModel>) :
    StoreLookup<PickupViewModel>(store, factory, PickupViewModel::class.java)
class QuoteViewModelResolver(store: ViewModelStore?, factory: ViewModelFactory<OfferViewModelImpl>) :
    StoreLookup<OfferViewModelImpl>(store, factory, OfferViewModelImpl::class.java)
/**
 * Looks up the same OfferViewModelImpl class as QuoteViewModelResolver, through its own factory.
 */
class RideViewModelResolver(store: ViewModelStore?, factory: ViewModelFactory<OfferViewModelImpl>) :
    StoreLookup<OfferViewModelImpl>(store, factory, OfferViewModelImpl::class.java)
class VoucherViewModelResolver(store: ViewModelStore?, factory: ViewModelFactory<PaymentViewModel>) :
    StoreLookup<PaymentViewModel>(store, factory, PaymentViewModel::class.java)

// The callbacks of the services and view models that no job uses: the receivers they wrap.
class SetPickupRef(screen: SettingsScreen)
class SetDropoffRef(screen: SettingsScreen)
class ShowFavouritesRef(screen: SettingsScreen)
class ShowCardsRef(screen: SettingsScreen)
class GoToOffersRef(screen: BookingScreen)
class ShowBookingRef(screen: BookingScreen)
class ShowDetailsRef(screen: BookingScreen)
/**
 * The ones built over SessionStore take the store instead of a screen; like the rest of this
 * group, their parameter is not a val, so nothing is kept.
 */
class GoToInvoiceListRef(store: SessionStore)
class GoToInvoiceDetailsRef(store: SessionStore)
class GoToVoucherRef(store: SessionStore)
class GoToStatsRef(store: SessionStore)
class GoToVoucherDetailsRef(store: SessionStore)
class GoToVoucherListRef(store: SessionStore)
class OfferRefreshAction(viewModel: OfferViewModelImpl)

// The payment method list's callbacks over the booking screen (FareModule): the list is left, a card
// is to be added, a card's menu opens its screen.
class PaymentMethodsDismissedRef(private val screen: BookingScreen) : () -> Unit {
    /**
     * The expression body returns what the screen method returns, which has to be Unit to match ()
     * -> Unit.
     */
    override fun invoke() = screen.onPaymentMethodsDismissed()
}

class GoToAddCreditCardRef(private val screen: BookingScreen) : () -> Unit {
    override fun invoke() = screen.goToAddCreditCard()
}

/**
 * The card is passed on unchanged, so the actions screen opens for the card that was tapped.
 */
class GoToCreditCardActionsRef(private val screen: BookingScreen) : (DomainCard) -> Unit {
    override fun invoke(card: DomainCard) = screen.goToCreditCardActions(card)
}

// The same over pair and pay (DriverModule), through its navigator.
class PairingPaymentDismissedRef(private val navigator: BookingNavigator) : () -> Unit {
    /**
     * Same three actions as above, but sent through BookingNavigator, so pair and pay does not
     * need a BookingScreen.
     */
    override fun invoke() = navigator.onPaymentDismissed()
}

class PairingGoToAddCreditCardRef(private val navigator: BookingNavigator) : () -> Unit {
    override fun invoke() = navigator.goToAddCreditCard()
}

class PairingGoToCreditCardActionsRef(private val navigator: BookingNavigator) : (DomainCard) -> Unit {
    override fun invoke(card: DomainCard) = navigator.goToCreditCardActions(card)
}

/** A payment method was chosen for pair and pay: it refetches its payment info. */
class PairingFinalizationAction(private val viewModel: PairingFinalizationViewModelImpl) : () -> Unit {
    override fun invoke() {
        // The coroutine is launched in the view model's own scope, so it is cancelled when that
        // view model is cleared. It runs on Dispatchers.IO, so the refetch stays off the main
        // thread. invoke returns before the work ends, so callers cannot expect fresh payment info
        // right after calling it.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onPaymentMethodUpdatedCoroutine() }
    }
}
