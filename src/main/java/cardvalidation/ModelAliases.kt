package cardvalidation

/** What the billing address of a card is checked against. */
typealias CardValidationOptions = og.PostalCodeDescriptor
