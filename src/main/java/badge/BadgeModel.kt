package badge

/** A menu item's badge: a short text beside it, none when [text] is null. */
data class BadgeModel(val text: String? = null)
