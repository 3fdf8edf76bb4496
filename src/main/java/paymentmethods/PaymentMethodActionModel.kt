/*
 * A list row that triggers an action instead of selecting a payment method.
 */
package paymentmethods

data class PaymentMethodActionModel(val text: String, val icon: Int?, val onClick: (() -> Unit)?) :
    PaymentMethodModel
