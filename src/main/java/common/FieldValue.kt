package common

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** A detail's text and whether it is shown. */
data class FieldValue(val value: String?, val isVisible: Boolean)

/** [text] with the characters from [start] to [end] in bold. */
fun spanRange(text: CharSequence, start: Int, end: Int): CharSequence =
    SpannableString(text).apply { setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
