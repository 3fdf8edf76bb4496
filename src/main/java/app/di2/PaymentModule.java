/*
 * Supplies a pairing destination view model, under a provider named providePaymentService, and a
 * payment view model. The first resolves a pairing finalization view model from the current
 * activity's store through DestinationViewModelProvider and reads the Lazy at once. It pairs that
 * view model with address and favourites repositories and three navigator refs. The second needs
 * only the coordinator, a string validator and the analytics use case.
 */
package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.CoreModule;
import app.booking.bridge.DestinationDismissedRef;
import app.booking.bridge.DestinationSelectedAction;
import app.booking.bridge.DestinationViewModelProvider;
import app.booking.bridge.EndRefSeven;
import app.booking.bridge.GoToCreateFavouriteAction;
import app.booking.bridge.GoToFavouriteActionsAction;
import app.di.ViewModelFactory;
import app.elnovia.ElnoViaCoordinator;
import app.validation.StringValidator;
import pairing.finalization.PairingFinalizationViewModelImpl;

import app.activity.ActivityHolder;
import kotlin.LazyKt;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import app.booking.navigation.BookingNavigator;
import kotlin.Lazy;
import screenmodels.PaymentViewModel;
import addressdata.AddressRepository;
import favourites.FavouritesRepository;
import payments.PairingDestinationViewModel;

/**
 * Provider methods for payment objects. The service's refs wrap bookingNavigator, and the view model's
 * ref wraps the coordinator.
 */
public final class PaymentModule implements DependencyFactory {

    /**
     * addressRepository and pairingAddressRepository are two different AddressRepository types.
     * The second is written with its fully qualified name because the simple name is already taken
     * by the import.
     */
    public static PairingDestinationViewModel providePaymentService(
        CoreModule coreModule,
        Application application,
        AddressRepository addressRepository,
        FavouritesRepository favouritesRepository,
        address.AddressRepository pairingAddressRepository,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        ViewModelFactory viewModelFactory,
        ActivityHolder activityHolder,
        BookingNavigator bookingNavigator
    ) {
        // getActivity() may return null. The store is read only when an activity is present.
        ComponentActivity activity = activityHolder.getActivity();
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // The Lazy's type is PairingFinalizationViewModelImpl, so DestinationViewModelProvider
        // must yield that type. The value is read inside the constructor call below.
        Lazy<PairingFinalizationViewModelImpl> pairingFinalizationViewModelProvider = LazyKt.lazy(
            new DestinationViewModelProvider(vmStore, viewModelFactory)
        );
        // pairingAddressRepository comes after the analytics use case here, unlike in the parameter list.
        // DestinationSelectedAction is last and gets the value resolved now.
        return new PairingDestinationViewModel(
                application,
                addressRepository,
                favouritesRepository,
                new DestinationDismissedRef(bookingNavigator),
                new GoToCreateFavouriteAction(bookingNavigator),
                new GoToFavouriteActionsAction(bookingNavigator),
                trackAnalyticsEventUseCase,
                pairingAddressRepository,
                new DestinationSelectedAction(pairingFinalizationViewModelProvider.getValue())
        );
    }

    /**
     * Builds the screenmodels PaymentViewModel, which is a different class from the app.payment2
     * PaymentViewModel supplied by DriverModule and FareModule.
     */
    public static PaymentViewModel providePaymentViewModel(
        ViewModelModule viewModelModule,
        Application application,
        ElnoViaCoordinator coordinator,
        StringValidator stringValidator,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase
    ) {
        // EndRefSeven is the only ref here, and stringValidator follows it.
        return new PaymentViewModel(
                application,
                new EndRefSeven(coordinator),
                stringValidator,
                trackAnalyticsEventUseCase
        );
    }
}
