/*
 * FavouritesViewModel takes its application and its many repositories, use cases and references as
 * plain constructor parameters. It therefore stores none of them itself and hands only the
 * application to BaseViewModel. OnDeliveryAddressSetCoroutine is a suspend function object built
 * over such a view model. Because it implements suspend (CoroutineScope) -> Unit, the same type as
 * a suspend CoroutineScope.() -> Unit block, it can be passed to a coroutine builder such as
 * launch, and running it refreshes the view model it was built with.
 */
package app.favourites

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.data.card.CardRepository
import app.data.order.OrderRepository
import app.data.preferences.NotificationPreferences
import app.data.profile.ProfileRepository
import app.data.savedplaces.SavedPlacesRepository
import app.data.searchhistory.SearchHistoryRepository
import app.data.shared.DriverRepository
import app.data.triphistory.TripHistoryRepository
import app.payment.SetPaymentMethodUseCase
import app.receipts.ReceiptRepository
import app.support.SupportRepository
import app.viewmodel.modules.FavouritesSettingsRefEight
import app.viewmodel.modules.FavouritesSettingsRefFive
import app.viewmodel.modules.FavouritesSettingsRefFour
import app.viewmodel.modules.FavouritesSettingsRefOne
import app.viewmodel.modules.FavouritesSettingsRefSeven
import app.viewmodel.modules.FavouritesSettingsRefSix
import app.viewmodel.modules.FavouritesSettingsRefThree
import app.viewmodel.modules.FavouritesSettingsRefTwo
import app.wallet.WalletRepository
import base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import favourites.FavouritesRepository

/** The view model of screens that no job opens: the constructor that its provider calls. */
class FavouritesViewModel(
    application: Application, favouritesRepository: FavouritesRepository, cardRepository: CardRepository,
    walletRepository: WalletRepository, searchHistoryRepository: SearchHistoryRepository,
    savedPlacesRepository: SavedPlacesRepository, setPaymentMethodUseCase: SetPaymentMethodUseCase,
    receiptRepository: ReceiptRepository, notificationPreferences: NotificationPreferences,
    supportRepository: SupportRepository, tripHistoryRepository: TripHistoryRepository,
    profileRepository: ProfileRepository, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
    orderRepository: OrderRepository, driverRepository: DriverRepository,
    favouritesSettingsRefOne: FavouritesSettingsRefOne, favouritesSettingsRefTwo: FavouritesSettingsRefTwo,
    favouritesSettingsRefThree: FavouritesSettingsRefThree, favouritesSettingsRefFive: FavouritesSettingsRefFive,
    favouritesSettingsRefSix: FavouritesSettingsRefSix, favouritesSettingsRefEight: FavouritesSettingsRefEight,
    favouritesSettingsRefFour: FavouritesSettingsRefFour, favouritesSettingsRefSeven: FavouritesSettingsRefSeven
) : BaseViewModel(application)

/** The delivery address was set: the favourites view model reloads (a coroutine body; [continuation] is unused). */
class OnDeliveryAddressSetCoroutine(private val viewModel: FavouritesViewModel, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope passed in by the builder is ignored; the coroutine's only work is the view model's
     * refresh, and it finishes when refresh returns.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refresh()
}
