/*
 * Shapes the user's payment methods as read, and the bodies that add or update a card, add Google
 * Pay by token, or set the default method.
 */
package com.belronex.core.data.model.payment

import com.belronex.core.data.model.booking.network.BookingPaymentType

/** A payment method of the user; cards carry the last four digits in [number]. */
data class NetworkPaymentMethod(
    val id: String? = null,
    val type: BookingPaymentType? = null,
    val number: String? = null,
    val brand: String? = null,
    val expiration: CardExpiration? = null,
    val name: String? = null,
    /** PERSONAL or BUSINESS. */
    val accountType: String? = null,
)

data class CardExpiration(val month: Int? = null, val year: Int? = null)

/** The user's payment methods and the id of the default one. */
data class PaymentMethodsResponse(val methods: List<NetworkPaymentMethod>? = null, val selected: String? = null)

/** A new card, or an update (expiry, holder name) of a stored one. */
data class CardRequestBody(
    val number: String? = null,
    val expMonth: Int? = null,
    val expYear: Int? = null,
    val cvc: String? = null,
    val name: String? = null,
    val postalCode: String? = null,
)

/**
 * Adds Google Pay with a token.
 */
data class GooglePayRequestBody(val token: String? = null)

/**
 * Names the method that becomes the default, by an id from PaymentMethodsResponse.methods.
 */
data class DefaultPaymentMethodRequestBody(val id: String? = null)
