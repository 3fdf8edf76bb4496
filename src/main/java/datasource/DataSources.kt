package datasource

/** Where the payment method list's callbacks (di.PaymentMethodsModule) lead: a method chosen, the list left, a card to add. */
interface PaymentsDataSource {
    fun onPaymentMethodSelected()
    fun onFinished()
    fun onAddCardRequested()
}

/** What the callbacks of di's card view models wrap; no screen uses them. */
interface FormDataSource
interface FormCache
