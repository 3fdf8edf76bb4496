package bridge

import androidx.lifecycle.ViewModelStore
import app.booking.bridge.StoreLookup
import app.di.ViewModelFactory
import app.intents.BookingScreen
import app.intents.SettingsScreen
import app.offer.OfferViewModelImpl
import app.pickup.PickupViewModel
import pairing.finalization.PairingFinalizationViewModelImpl
import quoteui.QuoteViewModel
import session.SessionStore

/** The app.di2 providers' lookups in the activity's store (see StoreLookup). */
class PickupViewModelResolver(store: ViewModelStore?, factory: ViewModelFactory<PickupViewModel>) :
    StoreLookup<PickupViewModel>(store, factory, PickupViewModel::class.java)
class QuoteViewModelResolver(store: ViewModelStore?, factory: ViewModelFactory<OfferViewModelImpl>) :
    StoreLookup<OfferViewModelImpl>(store, factory, OfferViewModelImpl::class.java)
class RideViewModelResolver(store: ViewModelStore?, factory: ViewModelFactory<OfferViewModelImpl>) :
    StoreLookup<OfferViewModelImpl>(store, factory, OfferViewModelImpl::class.java)
class VoucherViewModelResolver(store: ViewModelStore?, factory: ViewModelFactory<QuoteViewModel>) :
    StoreLookup<QuoteViewModel>(store, factory, QuoteViewModel::class.java)

// The callbacks of the services and view models that no job uses: the receivers they wrap.
class SetPickupRef(screen: SettingsScreen)
class SetDropoffRef(screen: SettingsScreen)
class ShowFavouritesRef(screen: SettingsScreen)
class ShowCardsRef(screen: SettingsScreen)
class OnAddressSelectedRef(screen: BookingScreen)
class GoToPaymentRef(screen: BookingScreen)
class GoToDriverRef(screen: BookingScreen)
class GoToOffersRef(screen: BookingScreen)
class ShowBookingRef(screen: BookingScreen)
class ShowDetailsRef(screen: BookingScreen)
class GoToSettingsRef(store: SessionStore)
class GoToHistoryRef(store: SessionStore)
class GoToBookingRef(store: SessionStore)
class GoToInvoiceListRef(store: SessionStore)
class GoToInvoiceDetailsRef(store: SessionStore)
class GoToVoucherRef(store: SessionStore)
class GoToStatsRef(store: SessionStore)
class GoToVoucherDetailsRef(store: SessionStore)
class GoToVoucherListRef(store: SessionStore)
class PairingFinalizationAction(viewModel: PairingFinalizationViewModelImpl)
class OfferRefreshAction(viewModel: OfferViewModelImpl)
