package app.dialog

import models.CouponIcon

/** What a dialog shows under its title: a text and its own buttons (without them, the dialog shows its OK button). */
data class DialogBody(val text: String? = null, val buttons: List<CouponIcon> = emptyList())
