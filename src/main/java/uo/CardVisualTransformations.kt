/*
 * Formats card input for display in Compose text fields without changing the stored text. Both
 * transformations go through separated, which inserts the separators and maps cursor offsets
 * between the stored and the shown text.
 */
package uo

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import cardbrand.GetCreditCardBrandUseCase

/** Shows a text with a separator inserted before each of the given positions (when the text reaches them). */
private fun separated(text: AnnotatedString, positions: List<Int>, separator: String): TransformedText {
    // Only positions inside the text get a separator, so "42" with a gap at 4 shows no trailing
    // space.
    val gaps = positions.filter { it < text.length }
    val shown = buildString {
        text.text.forEachIndexed { i, c -> if (i in gaps) append(separator); append(c) }
    }
    val mapping = object : OffsetMapping {
        // Each gap before the offset shifts it by the separator's length; with gaps 4 and 8,
        // offset 9 maps to 11.
        override fun originalToTransformed(offset: Int) = offset + gaps.count { it < offset } * separator.length
        // Takes the largest stored offset whose shown position is not past the given one, so a
        // cursor placed after a separator maps back before it.
        override fun transformedToOriginal(offset: Int) =
            (0..text.length).last { originalToTransformed(it) <= offset }
    }
    return TransformedText(AnnotatedString(shown), mapping)
}

/** Shows a card number's digits in the groups of its brand, e.g. "4242 4242 4242 4242". */
class CardNumberVisualTransformation(private val brandUseCase: GetCreditCardBrandUseCase) : VisualTransformation {
    override fun filter(text: AnnotatedString) = separated(text, brandUseCase.format(text.text).gapPositions, " ")
}

/** Shows MMYY as "MM/YY". */
class ExpiryDateVisualTransformation : VisualTransformation {
    /**
     * "1225" shows as "12/25"; two or fewer characters show no slash.
     */
    override fun filter(text: AnnotatedString) = separated(text, listOf(2), "/")
}
