/*
 * Passes the pairing info and code straight to BookingNavigator.goToCodeValidation, so that
 * navigation step can be handed around as a two-argument callback.
 */
package app.booking.bridge

import app.booking.navigation.BookingNavigator
import com.belronex.core.domain.model.pairing.DomainPairingInfo

class GoToCodeValidationAction(private val receiver: BookingNavigator) : (DomainPairingInfo, String) -> Unit {
    override fun invoke(
        pairingInfo: DomainPairingInfo,
        code: String
    ) = receiver.goToCodeValidation(pairingInfo, code)
}
