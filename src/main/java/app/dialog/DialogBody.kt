package app.dialog

import models.CouponIcon

/** What a dialog shows under its title: a text and its own buttons (the OK button comes after them). */
data class DialogBody(val text: String? = null, val buttons: List<CouponIcon> = emptyList())
