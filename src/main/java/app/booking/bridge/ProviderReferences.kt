/*
 * Builds the lazy view-model lookups, the settings and view-model callbacks, and the
 * receiver-holding classes that the view-model modules pass around. On every invoke, a provider
 * resolves its type in the activity's ViewModelStore through an injected factory. Each callback
 * forwards one call to a screen or a view model. The provider and callback classes keep their
 * receiver; the holder classes at the end take a receiver but keep no property.
 */
package app.booking.bridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.checkout.CheckoutViewModel
import app.di.ViewModelFactory
import app.elnovia.ElnoViaCoordinator
import app.favourites.FavouritesViewModel
import app.intents.BookingScreen
import app.intents.SettingsScreen
import app.navigation.HomeNavigator
import app.offer.OfferViewModelImpl
import app.payment2.PaymentViewModel
import app.prebooking.EditPrebookingViewModel
import app.prebooking.confirmation.EditPrebookingConfirmationViewModel
import app.routing.MainRouter
import app.session.SessionViewModel

/** The owners of the view-model providers ($this of app.viewmodel.modules' methods; only null-checked). */
class CoreModule
/**
 * Like CoreModule, these classes have no members, so an instance only has to exist.
 */
class ServiceModule
class RideViewModelsModule
class SettingsViewModelsModule

/**
 * Looks [type] up in the activity's [store] (the factory creates it when the store holds none), as the
 * providers' lazy values resolve it; a null store (no activity) fails only when resolved.
 */
open class StoreLookup<T : ViewModel>(private val store: ViewModelStore?, private val factory: ViewModelFactory<T>, private val type: Class<T>) : () -> T {
    /**
     * Each invoke asks a new ViewModelProvider under the class's default key. Repeated calls on
     * one store therefore return the same instance, and the factory runs only on the first call. A
     * null store throws NullPointerException here.
     */
    override fun invoke() = ViewModelProvider(store!!, factory)[type]
}

/**
 * Each provider below only fixes the type and the class for StoreLookup; the providers differ only
 * in the view model they resolve.
 */
class CheckoutViewModelProvider(store: ViewModelStore?, factory: ViewModelFactory<CheckoutViewModel>) :
    StoreLookup<CheckoutViewModel>(store, factory, CheckoutViewModel::class.java)
class EditPrebookingConfirmationViewModelProvider(store: ViewModelStore?, factory: ViewModelFactory<EditPrebookingConfirmationViewModel>) :
    StoreLookup<EditPrebookingConfirmationViewModel>(store, factory, EditPrebookingConfirmationViewModel::class.java)
/**
 * This class and FavouritesViewModelProvider look up the same class, so on one store both return
 * the same FavouritesViewModel instance.
 */
class FavouritesProviderRef(store: ViewModelStore?, factory: ViewModelFactory<FavouritesViewModel>) :
    StoreLookup<FavouritesViewModel>(store, factory, FavouritesViewModel::class.java)
class FavouritesViewModelProvider(store: ViewModelStore?, factory: ViewModelFactory<FavouritesViewModel>) :
    StoreLookup<FavouritesViewModel>(store, factory, FavouritesViewModel::class.java)
class PaymentViewModelProviderRef(store: ViewModelStore?, factory: ViewModelFactory<PaymentViewModel>) :
    StoreLookup<PaymentViewModel>(store, factory, PaymentViewModel::class.java)
class SessionViewModelProvider(store: ViewModelStore?, factory: ViewModelFactory<SessionViewModel>) :
    StoreLookup<SessionViewModel>(store, factory, SessionViewModel::class.java)
/**
 * Resolves the implementation class itself, so the store key is built from OfferViewModelImpl's
 * name.
 */
class OfferViewModelProvider(store: ViewModelStore?, factory: ViewModelFactory<OfferViewModelImpl>) :
    StoreLookup<OfferViewModelImpl>(store, factory, OfferViewModelImpl::class.java)

/** The add-card and edit-card screens' dismissal: the settings screen's payment screen closes. */
class SettingsScreenDismissRef(private val screen: SettingsScreen) : () -> Unit {
    override fun invoke() = screen.onPaymentDismissed()
}

/**
 * Makes the same call as SettingsScreenDismissRef, under a separate type.
 */
class SettingsScreenDismissRefTwo(private val screen: SettingsScreen) : () -> Unit {
    override fun invoke() = screen.onPaymentDismissed()
}

/** A card was added: the favourites view model reloads. */
class FavouritesRef(private val viewModel: FavouritesViewModel) : () -> Unit {
    override fun invoke() = viewModel.refresh()
}

/** A payment method was chosen in the settings payment list: the favourites view model reloads. */
class FavouritesViewModelReference(viewModel: FavouritesViewModel) : () -> Unit by FavouritesRef(viewModel)

/** A card was saved: the payment method list reloads. */
class PaymentViewModelRef(private val viewModel: PaymentViewModel) : () -> Unit {
    override fun invoke() = viewModel.refresh()
}

/** The pre-booking's edit is asked for: its confirmation goes on to the edit. */
class ConfirmPrebookingEditReference(private val viewModel: EditPrebookingConfirmationViewModel) : () -> Unit {
    override fun invoke() = viewModel.confirmEdit()
}

/**
 * Makes the same call as ConfirmPrebookingEditReference, for the edit started from the details
 * screen.
 */
class ConfirmPrebookingDetailsEditReference(private val viewModel: EditPrebookingConfirmationViewModel) : () -> Unit {
    override fun invoke() = viewModel.confirmEdit()
}

// The callbacks of view models that no screen opens: the receivers they wrap.
class BookingScreenRefFive(screen: BookingScreen)
/**
 * Like BookingScreenRefFive, this class and the ones below take their receiver as a plain
 * constructor parameter, not as a property. An instance therefore holds no reference to that
 * receiver and has no invoke.
 */
class CloseReceiptReference(screen: BookingScreen)
class CloseRideDetailsReference(screen: BookingScreen)
class GoToReceiptDetailsReference(screen: BookingScreen)
class GoToReceiptHelpReference(screen: BookingScreen)
class ReportLostItemReference(screen: BookingScreen)
class ShareRideReference(screen: BookingScreen)
class TrackerNavigationReference(screen: BookingScreen)
class CloseViaAddressReference(navigator: HomeNavigator)
class GoToLoginScreenReference(router: MainRouter)
class LoadingSettingsRefOne(screen: SettingsScreen)
class LoadingSettingsRefTwo(screen: SettingsScreen)
class LoadingSettingsRefThree(screen: SettingsScreen)
class PrebookingSettingsRefOne(screen: SettingsScreen)
class PrebookingSettingsRefTwo(screen: SettingsScreen)
class PrebookingSettingsRefThree(screen: SettingsScreen)
class SettlementSettingsRefOne(screen: SettingsScreen)
class SettlementSettingsRefTwo(screen: SettingsScreen)
/**
 * The ride coordinator holders are told apart only by their type; several of them are constructor
 * parameters of the checkout view models.
 */
class RideCoordinatorRefOne(coordinator: ElnoViaCoordinator)
class RideCoordinatorRefTwo(coordinator: ElnoViaCoordinator)
class RideCoordinatorRefThree(coordinator: ElnoViaCoordinator)
class RideCoordinatorRefFour(coordinator: ElnoViaCoordinator)
class RideCoordinatorRefFive(coordinator: ElnoViaCoordinator)
class RideCoordinatorRefSix(coordinator: ElnoViaCoordinator)
class RideCoordinatorRefSeven(coordinator: ElnoViaCoordinator)
class RideCoordinatorRefEight(coordinator: ElnoViaCoordinator)
class RideCoordinatorRefNine(coordinator: ElnoViaCoordinator)
class RideSupportRefOne(coordinator: ElnoViaCoordinator)
class RideSupportRefTwo(coordinator: ElnoViaCoordinator)
class RideSupportRefThree(coordinator: ElnoViaCoordinator)
class BookingViewModelRef(viewModel: EditPrebookingViewModel)
class CheckoutViewModelReference(viewModel: CheckoutViewModel)
class DeliveryOrderFavouritesRef(viewModel: FavouritesViewModel)
class FavouritesRefOne(viewModel: FavouritesViewModel)
class OfferRef(viewModel: OfferViewModelImpl)
class SessionViewModelReference(viewModel: SessionViewModel)
