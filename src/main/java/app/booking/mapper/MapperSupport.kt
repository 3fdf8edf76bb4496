/*
 * Maps between network and domain booking values. Null or unmatched input becomes null or a
 * fallback value.
 */
package app.booking.mapper

import com.belronex.core.data.model.booking.network.MonetaryAmount
import com.belronex.core.data.model.offer.NetworkOffer
import com.belronex.core.domain.model.booking.DomainOffer
import payment.CardBrand
import ride.BookingExtras
import ride.BookingServices
import ride.RideTrackingState
import tips.Tip

/** Card brands under the backend's names (VISA, MASTERCARD, AMEX, DISCOVER). */
object CardBrandMapper {
    /**
     * An entry's name must match exactly, including case; a null name or one that matches no
     * entry, such as a lower-case name, gives UNKNOWN.
     */
    fun toCardBrand(brand: String?) = CardBrand.entries.find { it.name == brand } ?: CardBrand.UNKNOWN
}

object OfferMapper {
    /**
     * A null offer or a null id gives null; otherwise the id, fleet id and fleet name carry over.
     */
    fun toOffer(offer: NetworkOffer?) = offer?.id?.let { DomainOffer(it, offer.fleetId, offer.fleetName) }
}

fun MonetaryAmount?.toDomainAmount(): Double? = this?.amount

fun Tip?.toMonetaryAmount(): MonetaryAmount? = this?.let { MonetaryAmount(it.amount) }

/** The extra services and fields of a booking: the booking screens offer none, so a request asks for none. */
val RideTrackingState.services: BookingServices? get() = null

val RideTrackingState.extras: BookingExtras? get() = null
