/*
 * Adapters shaped as function types that let view-model providers hold screen actions as plain
 * callbacks. Each adapter keeps one SettingsScreen or BookingScreen, and its invoke forwards to a
 * single screen method, passing arguments and results straight through. The suspending ones keep
 * the caller suspended until the screen call returns. The last group only takes a receiver in its
 * constructors and keeps nothing.
 */
package app.viewmodel.modules

import android.os.Bundle
import app.intents.BookingScreen
import app.intents.SettingsScreen
import app.routing.MainRouter
import java.time.ZonedDateTime
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navigation.NavigationParams
import results.CardLookupResult

/** The owner of the main screens' view-model providers (the first parameter of each; only null-checked). */
class MainViewModelsModule

/** The ride tracking screen model's close and open-screen callbacks, in the settings screen. */
class CloseSheetReference(private val screen: SettingsScreen) : () -> Unit {
    override fun invoke() = screen.dismissSheet()
}

class OpenDestinationReference(private val screen: SettingsScreen) : (NavigationParams.Destination) -> Unit {
    override fun invoke(destination: NavigationParams.Destination) {
        // GlobalScope ties the launch to no lifecycle: invoke returns at once, and handleAction
        // keeps running after the caller is gone.
        GlobalScope.launch { screen.handleAction(destination) }
    }
}

/**
 * The pre-booking edit's steps on the booking screen (EditPrebookingProvidersModule): back, home once it is
 * cancelled, the base's edit, the day and time pickers, the flight, the keyboard closed once an address is
 * picked, and the home reloaded after a change and after the cancel.
 */
class PrebookingBackReference(private val screen: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = screen.navigateBack()
}

class PrebookingDismissAllReference(private val screen: BookingScreen) : () -> Unit {
    override fun invoke() = screen.dismissAll()
}

class PrebookingEditReference(private val screen: BookingScreen) : () -> Unit {
    override fun invoke() = screen.goToEditPrebooking()
}

class PrebookingDatePickerReference(private val screen: BookingScreen) : suspend (ZonedDateTime, ZonedDateTime) -> CardLookupResult<ZonedDateTime> {
    /**
     * The picker's CardLookupResult comes back unchanged, and start and end go through in that
     * order.
     */
    override suspend fun invoke(start: ZonedDateTime, end: ZonedDateTime) = screen.goToDatePicker(start, end)
}

class PrebookingTimePickerReference(private val screen: BookingScreen) : suspend (ZonedDateTime) -> CardLookupResult<ZonedDateTime> {
    /**
     * The time picker gets the chosen day, and its result comes back unchanged.
     */
    override suspend fun invoke(date: ZonedDateTime) = screen.goToTimePicker(date)
}

class PrebookingFlightInfoReference(private val screen: BookingScreen) : () -> Unit {
    /**
     * A fresh, empty Bundle each time, so the flight screen gets no arguments from here.
     */
    override fun invoke() = screen.goToFlightInfo(Bundle())
}

class PrebookingHideKeyboardReference(private val screen: BookingScreen) : () -> Unit {
    /**
     * This runs synchronously, unlike the suspending back, sync and fetch references.
     */
    override fun invoke() = screen.hideKeyboard()
}

class PrebookingSyncReference(private val screen: BookingScreen) : suspend () -> Unit {
    /**
     * Suspending, so the caller resumes only after the screen's sync returns; fetchBookings below
     * works the same way.
     */
    override suspend fun invoke() = screen.syncData()
}

class PrebookingFetchBookingsReference(private val screen: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = screen.fetchBookings()
}

// The callbacks of view models that no screen opens: the receivers they wrap.
class GoToPaymentMethodsReference(screen: BookingScreen)
/**
 * Without val, the screen is only a constructor argument: these classes store nothing and add no
 * members.
 */
class GoToCheckoutHelpReference(screen: BookingScreen)
class GoToPromoCodeReference(screen: BookingScreen)
class GoToPickupNoteReference(screen: BookingScreen)
class GoToScheduleReference(screen: BookingScreen)
class GoToServiceTypesReference(screen: BookingScreen)
class GoToPriceDetailsReference(screen: BookingScreen)
class GoToLoginReference(screen: BookingScreen)
class GoToAddressSearchReference(screen: BookingScreen)
class GoToSearchingDriverReference(screen: BookingScreen)
class GoBackFromCheckoutReference(screen: BookingScreen)
class GoToElnoViaReference(screen: BookingScreen)
class ZoneRefOne(screen: BookingScreen)
class ZoneRefTwo(screen: BookingScreen)
class OrderDetailsRefOne(screen: BookingScreen)
class OrderDetailsRefTwo(screen: BookingScreen)
class GoToCouponDetailsReference(screen: BookingScreen)
class GoToCouponTermsReference(screen: BookingScreen)
class GoToAddCouponReference(screen: BookingScreen)
class GoToCouponHistoryReference(screen: BookingScreen)
class ShareCouponReference(screen: BookingScreen)
class GoToCouponHelpReference(screen: BookingScreen)
class GoToReferralReference(screen: BookingScreen)
class ApplyCouponCodeReference(screen: BookingScreen)
class CloseCouponsReference(screen: BookingScreen)
/**
 * The same holds for the settings-screen receivers: the argument is neither stored nor used.
 */
class FavouritesSettingsRefOne(screen: SettingsScreen)
class FavouritesSettingsRefTwo(screen: SettingsScreen)
class FavouritesSettingsRefThree(screen: SettingsScreen)
class FavouritesSettingsRefFour(screen: SettingsScreen)
class FavouritesSettingsRefFive(screen: SettingsScreen)
class FavouritesSettingsRefSix(screen: SettingsScreen)
class FavouritesSettingsRefSeven(screen: SettingsScreen)
class FavouritesSettingsRefEight(screen: SettingsScreen)
/**
 * The same holds for the router receivers: nothing of MainRouter is kept.
 */
class CloseLanguageReference(router: MainRouter)
class RestartAppReference(router: MainRouter)
class GoToMenuReference(router: MainRouter)
class GoToNotificationsReference(router: MainRouter)
class GoToFavouritesReference(router: MainRouter)
class GoToPromotionsReference(router: MainRouter)
class GoToSupportReference(router: MainRouter)
class GoToProfileReference(router: MainRouter)
class GoToSettingsReference(router: MainRouter)
