package br

/** A tip that the driver details offer: its amount and the text its button shows. */
data class OptionData(val amount: Double, val label: String)
