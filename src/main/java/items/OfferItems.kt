package items

import models.CardDetailState

/** The journey that the offers are for, and the driver note (null when driver notes are off). */
data class BookingDetails(val pickup: String, val destination: String?, val stops: List<String>, val note: CardDetailState?, val flight: String?)

/** A row of the offer screen's payment part (the coupon): its text, and what a click opens. */
data class PaymentItem(val title: String, val onClick: () -> Unit)
