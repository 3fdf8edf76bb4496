/*
 * Checks the amount filter, which shifts typed digits in from the right up to a cap. Also checks
 * the amount, percentage, string and locale validators.
 */
package app.currency

import app.validation.LocaleValidator
import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CurrencyAmountInputFilterTest : AppTest() {
    private val filter get() = component.amountInputFilter

    /** Types [keys] one by one into a field that shows [text], as the keyboard would; refused keys change nothing. */
    private fun type(text: String, vararg keys: String) = keys.fold(text) { shown, key -> filter.filterInput(shown, shown + key, 500) ?: shown }

    @Test
    fun digitsShiftInFromTheRightAndStopAtTheCap() {
        assertEquals("0.05", type("", "5"))
        // 0.47 plus 5 becomes 4.75, because each new digit moves every other digit one place left.
        assertEquals("4.75", type("0.47", "5"))
        // Five keys give 500.00; the sixth would pass the 500 cap and is refused.
        assertEquals("500.00", type("", "5", "0", "0", "0", "0", "1"))
        assertNull(filter.filterInput("500.00", "500.001", 500))
        // Digits entered onto an empty field without a separator count as whole units.
        assertEquals("12.00", filter.filterInput("", "12", 500))
        // Deleting a character shifts the digits right, so 4.75 becomes 0.47; clearing the field
        // leaves 0.00.
        assertEquals("0.47", filter.filterInput("4.75", "4.7", 500))
        assertEquals("0.00", filter.filterInput("4.75", "", 500))
        assertNull(filter.filterInput("4.75", ".", 500))
    }

    @Test
    fun amountLimitsAndStringValidators() {
        val limits = component.amountLimits
        assertEquals(listOf(true, true, false, false, false), listOf(0.0, 500.0, 500.01, -1.0, null).map(limits::isValidCurrencyAmount))
        assertEquals(listOf(true, false), listOf(100, 101).map(limits::isValidPercentage))
        assertEquals(listOf(true, false, false), listOf("a", " ", null).map(component.stringValidator::isValid))
        assertTrue(component.localeValidator.isValid("nl-NL"))
        assertFalse(component.localeValidator.isValid(""))
        // -1 has all 32 bits of an Int set.
        assertEquals(32, LocaleValidator.toBitSet(-1).cardinality())
    }
}
