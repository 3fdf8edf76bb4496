/*
 * Callback interfaces that a payments screen calls to tell its host what happened; the host's
 * implementation decides where to go. None of the methods take arguments, and FormCache declares
 * no members at all.
 */
package datasource

/** Where the callbacks of di.PaymentMethodsModule's list and PaymentsModule's add-card form over the settings screen lead: a method chosen, the list or form left, a card to add. */
interface PaymentsDataSource {
    fun onPaymentMethodSelected()
    fun onFinished()
    fun onAddCardRequested()
}

/** Where the add-card form's callbacks over the booking screen (di.PaymentsModule) lead: a card added, the form left. */
interface FormDataSource {
    fun onCardAdded()
    fun onEditCardDismissed()
}

/** What the callbacks of di.ValidationModule's card view model wrap; no screen uses it. */
interface FormCache
