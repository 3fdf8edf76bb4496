/*
 * Formats a fare offer's amounts as currency text in the default locale, and adds a
 * minimum–maximum line only for range fares.
 */
package mapper

import fareoffer.FareOfferDomain
import fareoffer.FareOfferTypeDomain
import java.text.NumberFormat
import java.util.Currency

/** A fare's texts: [label] its amount, [description] its range for a range fare. */
class FareLabel(val label: String, val description: String?)

class FareMapper {
    fun map(fare: FareOfferDomain): FareLabel {
        // Without a currency code the locale's own currency is used; a code that Currency does not
        // know makes getInstance throw.
        val format = NumberFormat.getCurrencyInstance().apply { fare.currency?.let { currency = Currency.getInstance(it) } }
        fun text(amount: Double?) = amount?.let(format::format).orEmpty()
        return FareLabel(text(fare.amount), if (fare.offerType == FareOfferTypeDomain.RANGE) "${text(fare.minimum)} – ${text(fare.maximum)}" else null)
    }
}
