/*
 * Mutable pair of an optional fare and an optional ETA, both null until set.
 */
package app.offer

import fares.Fare

internal data class DomainOfferProps(
    var domainFare: Fare? = null,
    var eta: String? = null,
)
