/*
 * Describes a fleet's fare offer: its kind, plus a nullable amount, range bounds and currency.
 */
package fareoffer

/** How a fare is given: fixed, an estimate, or a range from [FareOfferDomain.minimum] to [FareOfferDomain.maximum]. */
enum class FareOfferTypeDomain { FIXED, ESTIMATED, RANGE }

data class FareOfferDomain(val offerType: FareOfferTypeDomain, val amount: Double?, val minimum: Double?, val maximum: Double?, val currency: String?)
