/*
 * Contract that turns an edit of amount text into filtered text, or null.
 */
package app.currency

interface AmountInputFilter {
    fun filterInput(
        existingText: String,
        enteredText: String,
        maxAmount: Number
    ): String?
}
