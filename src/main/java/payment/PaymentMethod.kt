/*
 * The ways a ride can be paid, each named by a backend id, with the account types and each card
 * network's number and CVC format.
 */
package payment

/** A way to pay for a ride; [id] names it at the backend. Saved cards are DomainCard. */
interface PaymentMethod {
    val id: String
}

/**
 * CashPayment() with no argument, as trackingState builds for a cash booking, gets this default
 * id; toPaymentMethod passes the backend's.
 */
data class CashPayment(override val id: String = "cash") : PaymentMethod

data class BusinessInvoice(override val id: String) : PaymentMethod

data class GooglePay(override val id: String) : PaymentMethod

data class ApplePay(override val id: String) : PaymentMethod

/** The account a card or a user belongs to; Default is an ordinary (personal) account. */
enum class AccountType { UNKNOWN, Default, BUSINESS }

/**
 * Card networks, with the name shown for a card that has no display name of its own, the number's
 * length, the positions of the gaps it is shown with, and the CVC's length.
 */
enum class CardBrand(
    val displayName: String,
    val numberLength: Int = 16,
    val gapPositions: List<Int> = listOf(4, 8, 12),
    val cvcLength: Int = 3,
) {
    VISA("Visa"),
    MASTERCARD("Mastercard"),
    /**
     * Sets every field: 15 digits with gaps after the 4th and 10th, shown as groups of 4, 6 and 5,
     * and a 4-digit CVC.
     */
    AMEX("American Express", 15, listOf(4, 10), 4),
    DISCOVER("Discover"),
    UNKNOWN("Card");

    /** The most digits that a number of this brand takes. */
    val maxLength get() = numberLength
}
