package payment

/** A way to pay for a ride; [id] names it at the backend. Saved cards are DomainCard. */
interface PaymentMethod {
    val id: String
}

data class CashPayment(override val id: String = "cash") : PaymentMethod

data class BusinessInvoice(override val id: String) : PaymentMethod

data class GooglePay(override val id: String) : PaymentMethod

data class ApplePay(override val id: String) : PaymentMethod

/** The account a card or a user belongs to; Default is an ordinary (personal) account. */
enum class AccountType { UNKNOWN, Default, BUSINESS }

/** Card networks, with the name shown for a card that has no display name of its own. */
enum class CardBrand(val displayName: String) {
    VISA("Visa"),
    MASTERCARD("Mastercard"),
    AMEX("American Express"),
    DISCOVER("Discover"),
    UNKNOWN("Card"),
}
