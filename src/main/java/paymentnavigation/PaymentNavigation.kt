/*
 * Navigation targets of the payment flows; choosing a card carries its id.
 */
package paymentnavigation

/** Where a payment flow goes next. */
sealed class PaymentNavigation {
    data class CardSelectionNavigation(val cardId: String) : PaymentNavigation()
}
