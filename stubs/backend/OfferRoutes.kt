/**
 * Stand-in backend (see StandInBackend): the fleets near a point, each fleet's offer and fare for a
 * journey, and the user's coupons redeemed from promo codes.
 */
package backend

import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingPricing
import com.belronex.core.data.model.booking.network.MonetaryAmount
import com.belronex.core.data.model.offer.NetworkCoupon
import com.belronex.core.data.model.offer.NetworkFare
import com.belronex.core.data.model.offer.NetworkFleet
import com.belronex.core.data.model.offer.NetworkOffer
import com.belronex.core.data.model.offer.OfferRequestBody
import com.belronex.core.data.model.offer.PromoCodeRequestBody
import java.time.LocalDate
import java.util.Date

/** An offer made, for the journey it was made for. */
class JourneyOffer(val offer: NetworkOffer, val fleet: Fleet, val journey: OfferRequestBody)

/** A promo code that the backend hands out. */
private class Promotion(val code: String, val description: String, val discountPercentage: Int, val expiresOn: LocalDate)

private val PROMOTIONS = listOf(
    Promotion("WELCOME10", "10% off your next ride", 10, LocalDate.of(2099, 12, 31)),
    Promotion("AIRPORT15", "15% off a ride to the airport", 15, LocalDate.of(2099, 12, 31)),
    Promotion("SPRING5", "5% off in spring", 5, LocalDate.of(2020, 6, 20)),
)

/**
 * A booking's [pricing] at [fare], less the user's largest coupon (the one that the app shows the offers' fares with);
 * [BookingPricing.discounts] holds what the coupon takes off.
 */
fun BackendState.pricing(fare: NetworkFare, pricing: BookingPricing = BookingPricing()): BookingPricing {
    val amount = fare.amount ?: return pricing.copy(price = null)
    val discount = round2(amount * (coupons.values.maxOfOrNull { it.discountPercentage ?: 0 } ?: 0) / 100)
    return pricing.copy(price = round2(amount - discount), discounts = listOf(MonetaryAmount(discount, fare.currency)).takeIf { discount > 0 })
}

fun Routes.offerRoutes(state: BackendState) {
    val coupons = state.coupons

    get("v1/fleets") {
        val point = BookingLocation(double("lat"), double("lng"))
        state.fleets.filter { state.freeTaxiNear(point, it.id) != null }.map { NetworkFleet(it.id, it.name, it.acceptsCash) }
    }
    post("v1/offers") {
        val journey = body<OfferRequestBody>()
        journey.origin?.latitude ?: fail(400, "OFFER-ORIGIN-MISSING", "A journey needs a pickup point")
        // One offer from each fleet that has a free taxi within reach.
        state.fleets.mapNotNull { fleet ->
            val taxi = state.freeTaxiNear(journey.origin, fleet.id) ?: return@mapNotNull null
            val fare = state.fare(fleet, journey.origin, journey.destination, journey.waypoints)
            val offer = NetworkOffer(state.newId("O"), fleet.id, fleet.name, taxi.secondsTo(journey.origin), fare)
            state.offers[offer.id!!] = JourneyOffer(offer, fleet, journey)
            offer
        }
    }
    get("v1/offers/{id}/fare") {
        val offer = state.offers[id] ?: fail(404, "OFFER-NOT-FOUND", "No offer $id")
        state.fare(offer.fleet, offer.journey.origin, offer.journey.destination, offer.journey.waypoints)
    }

    get("v1/coupons") { coupons.values.toList() }
    post("v1/coupons") {
        val code = body<PromoCodeRequestBody>().code?.trim()?.uppercase().orEmpty()
        val promotion = PROMOTIONS.firstOrNull { it.code == code } ?: fail(404, "PROMO-CODE-NOT-FOUND", "No promo code $code")
        if (promotion.expiresOn < now().toLocalDate()) fail(410, "PROMO-CODE-EXPIRED", "$code has expired")
        if (code in coupons) fail(409, "PROMO-CODE-ALREADY-APPLIED", "$code is applied already")
        val expiresAt = Date.from(promotion.expiresOn.atStartOfDay(BackendState.ZONE).toInstant())
        NetworkCoupon(code, promotion.description, promotion.discountPercentage, expiresAt).also { coupons[code] = it }
    }
}
