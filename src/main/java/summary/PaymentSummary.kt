package summary

import common.FieldValue

/** The paired taxi's details: its registration, the driver's badge, its make and model. */
data class PaymentSummary(val registration: FieldValue, val badgeNumber: FieldValue, val make: FieldValue, val model: FieldValue)
