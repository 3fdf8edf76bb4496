/*
 * Supplies a semantics block, with the same type as Modifier.semantics' lambda, that sets the
 * content description to the model's description, or to an empty string when that description is
 * null.
 */
package app.payment.card

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import paymentmethods.PaymentMethodCellModel

internal class ContentDescriptionSemantics(
    private val description: PaymentMethodCellModel
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = description.description.orEmpty()
    }
}
