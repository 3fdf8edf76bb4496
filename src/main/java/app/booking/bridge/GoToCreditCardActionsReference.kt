/*
 * Callback that takes a DomainCard and passes it unchanged to the settings screen's
 * goToCreditCardActions.
 */
package app.booking.bridge

import app.intents.SettingsScreen
import com.belronex.core.domain.model.payment.DomainCard

class GoToCreditCardActionsReference(private val target: SettingsScreen) : Function1<DomainCard, Unit> {
    override fun invoke(card: DomainCard) {
        target.goToCreditCardActions(card)
    }
}
