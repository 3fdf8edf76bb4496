package com.belronex.core.domain.model.booking

import java.io.Serializable

/** The booking screens' name for the ride state. */
typealias ElnoViaState = ride.RideTrackingState

/** An offer (a fleet's fare for the journey) that the user books. */
data class DomainOffer(val id: String, val fleetId: String? = null, val fleetName: String? = null)

/**
 * A booking's prices. The backend's price, fee and total objects are passed through as they come;
 * fleet fee and discounts are amounts.
 */
data class DomainBookingPricing(
    val price: Any? = null,
    val additionalFees: Any? = null,
    val passengerNoShowFee: Any? = null,
    val fleetFee: Double? = null,
    val prematureCancellationFee: Any? = null,
    val discounts: List<Double>? = null,
    val totalPrice: Any? = null,
) : Serializable {
    /** What cancelling now costs, when the backend gives the premature-cancellation fee as a number. */
    val cancellationFees: Double?
        get() = (prematureCancellationFee as? Number)?.toDouble()
}
