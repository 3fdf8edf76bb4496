/*
 * Holds the offer request body, the offers and fares that come back, and the fleet, coupon and
 * promo-code parts; every field is nullable with a null default.
 */
package com.belronex.core.data.model.offer

import com.belronex.core.data.model.booking.network.BookingLocation
import java.util.Date

/**
 * Asks for offers on a route; it reuses the booking's location type, so an offer's route has the
 * same shape as a booking's.
 */
data class OfferRequestBody(
    val origin: BookingLocation? = null,
    val destination: BookingLocation? = null,
    val waypoints: List<BookingLocation>? = null,
    val pickupTime: Date? = null,
)

/** A fleet's offer for a journey; [etaSeconds] until its nearest taxi is at the pickup. */
data class NetworkOffer(
    val id: String? = null,
    val fleetId: String? = null,
    val fleetName: String? = null,
    val etaSeconds: Long? = null,
    val fare: NetworkFare? = null,
)

/** [type] is FIXED, ESTIMATED or RANGE; a range has min and max amounts. */
data class NetworkFare(
    val type: String? = null,
    val amount: Double? = null,
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    val currency: String? = null,
)

data class NetworkFleet(val id: String? = null, val name: String? = null, val acceptsCash: Boolean? = null)

data class NetworkCoupon(
    val code: String? = null,
    val description: String? = null,
    val discountPercentage: Int? = null,
    val expiresAt: Date? = null,
)

data class PromoCodeRequestBody(val code: String? = null)
