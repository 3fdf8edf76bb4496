/*
 * Supplies a booking repository and a profile repository. The booking repository gets two
 * Preferences objects, several repositories and refs over the booking screen. It also gets a ref
 * over a booking view model, resolved from the current activity's store through a Lazy that is
 * read during the call. The profile repository takes the booking screen through a single
 * confirmation-dismissed ref, plus a validator.
 */
package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.BookingViewModelFactory;
import app.booking.bridge.CoreModule;
import app.booking.bridge.OnBookingConfirmationDismissedSuspendReference;
import app.booking.bridge.OnDateDismissedReference;
import app.booking.bridge.OnDateSelectedReference;
import bridge.ShowBookingRef;
import bridge.ShowDetailsRef;
import app.di.ViewModelFactory;
import app.intents.BookingScreen;
import app.validation.StringValidator;
import booking.BookingRepository;
import booking.presentation.BookingViewModel;

import app.activity.ActivityHolder;
import kotlin.LazyKt;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import prebook.PrebookRepository;
import kotlin.Lazy;
import app.data.shared.DriverRepository;
import app.offer.OfferRepository;
import app.data.profile.ProfileRepository;
import persistence.Preferences;

/**
 * Provider methods for the booking repository and the profile repository.
 */
public final class ProfileModule implements DependencyFactory {

    /**
     * storage and cache are both Preferences, so only position distinguishes them. They are passed
     * in parameter order, storage first.
     */
    public static BookingRepository provideBookingRepository(
        CoreModule coreModule,
        Application application,
        Preferences storage,
        Preferences cache,
        BookingScreen bookingScreen,

        PrebookRepository prebookRepository,
        OfferRepository offerRepository,
        DriverRepository driverRepository,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,

        ViewModelFactory viewModelFactory,
        ActivityHolder activityHolder
    ) {
        ComponentActivity activity = activityHolder.getActivity();
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // BookingViewModelFactory yields the BookingViewModel. When no activity is held, it is
        // given a null store.
        Lazy<BookingViewModel> bookingViewModelProvider = LazyKt.lazy(
            new BookingViewModelFactory(vmStore, viewModelFactory)
        );

        // OnDateSelectedReference gets the resolved view model, while OnDateDismissedReference
        // uses the booking screen. Selection and dismissal therefore reach different targets.
        return new BookingRepository(
                application,
                storage,
                cache,
                new ShowBookingRef(bookingScreen),
                new ShowDetailsRef(bookingScreen),
                prebookRepository,
                offerRepository,
                driverRepository,
                trackAnalyticsEventUseCase,
                new OnDateSelectedReference(bookingViewModelProvider.getValue()),
                new OnDateDismissedReference(bookingScreen)
        );
    }

    /**
     * Needs no view model store. Its only ref is built from bookingScreen and comes before the
     * validator.
     */
    public static ProfileRepository provideProfileRepository(
        ViewModelModule viewModelModule,
        Application application,
        BookingScreen bookingScreen,
        StringValidator validator,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase
    ) {
        return new ProfileRepository(
                application,
                new OnBookingConfirmationDismissedSuspendReference(bookingScreen),
                validator,
                trackAnalyticsEventUseCase
        );
    }
}
