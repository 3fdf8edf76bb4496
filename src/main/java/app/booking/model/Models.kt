package app.booking.model

import app.booking.cards.CardModel

/** The card that sums up the details. */
class ModelData(val card: CardModel)

/** Whether the details show their rows under the card. */
enum class ModelMode { COLLAPSED, EXPANDED }

/** A row of the details: a label and its value. */
class ModelItem(val label: String, val value: String)

/** A button under the details. */
class ModelAction(val text: String, val onClick: () -> Unit)
