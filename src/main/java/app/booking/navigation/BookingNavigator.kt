/*
 * Declares the navigation that booking screens call, adding payment, pairing and favourite steps
 * to the coordinator's own steps.
 */
package app.booking.navigation

import app.bookingflow.BookingFlowCoordinator
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.core.domain.model.pairing.DomainPairingInfo
import navigation.NavigationParams

/** The booking flow's navigation from the payment and pairing screens, and its steps after pairing. */
interface BookingNavigator : BookingFlowCoordinator {
    fun onEditCardDismissed()
    /**
     * The entered code is passed on together with the pairing info to the validation step.
     */
    fun goToCodeValidation(pairingInfo: DomainPairingInfo, code: String)
    fun goToCreateFavourite(params: NavigationParams.CreateFavourite)
    fun goToFavouriteActions(favourite: DomainFavourite)
    fun onPaymentDismissed()
    fun goToAddCreditCard()
    fun goToCreditCardActions(card: DomainCard)
}
