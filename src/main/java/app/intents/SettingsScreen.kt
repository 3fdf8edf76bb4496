/*
 * Declares what a settings screen offers beyond ScreenBase's handleAction. It has suspending
 * account and settings loaders, plain UI and form commands, removal of favourites and cards,
 * lifecycle hooks, and navigation to card and favourite screens. It reuses the NavigationParams
 * types and the DomainCard and DomainFavourite models that the booking screen also uses.
 */
package app.intents

import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.payment.DomainCard
import java.time.ZonedDateTime
import navigation.NavigationParams
import results.CardLookupResult

interface SettingsScreen : ScreenBase {
    suspend fun verifyAccount()
    suspend fun loadAccount()
    suspend fun loadSettings()

    fun showWarning()
    fun showNotice(params: NavigationParams.ActivityResult)
    fun showChoices(params: NavigationParams.ShowOptions)
    fun dismissSheet()
    fun resetForm()
    fun clearHistory()

    fun pickOption(params: NavigationParams.ShowOptions)
    fun removeFavourite(favourite: DomainFavourite)
    fun removeCard(card: DomainCard)
    /**
     * Coordinates arrive as strings, so any parsing is left to the implementation.
     */
    fun setCoordinates(latitude: String, longitude: String)
    fun clearAll()
    fun refreshAll()
    fun closeAll()
    fun cancelAll()

    fun onCreateView()
    fun onLoad()
    fun onReset()
    fun onHide()

    /**
     * Both return a CardLookupResult carrying a ZonedDateTime, the same shape as the booking
     * screen's picker calls.
     */
    suspend fun fetchPeriod(start: ZonedDateTime, end: ZonedDateTime): CardLookupResult<ZonedDateTime>
    suspend fun loadDate(date: ZonedDateTime): CardLookupResult<ZonedDateTime>

    fun onDeliveryAddressDismissed()
    fun onPickupAddressDismissed()
    fun onPaymentDismissed()
    fun goToAddCreditCard()
    fun goToCreditCardActions(card: DomainCard)
    fun goToCreateFavourite(params: NavigationParams.CreateFavourite)
    fun goToFavouriteActions(favourite: DomainFavourite)
}
