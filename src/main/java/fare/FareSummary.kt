/*
 * Holds the mutable fare text for the pair-and-pay screen, and names that screen's inline message
 * type.
 */
package fare

/** The fare shown on the pair-and-pay screen; [showPriceDetails] is off while none is known. */
class FareSummary {
    var fareTypeLabel: String? = null
    var fareLabelValue: String? = null
    var fareDescription: String? = null
    var showPriceDetails = false
}

/** The pair-and-pay summary's inline message. */
typealias PaymentSummary = message.ErrorMessage
