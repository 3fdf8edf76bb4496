package app.currency

import android.content.Context
import com.belronex.klmtaxis.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Currency
import kotlin.math.roundToInt

class CurrencyAmountInputFilter(context: Context) :
    AmountInputFilter {

    /**
     * Read once at construction. Its default fraction digits control all the scaling below.
     */
    private val currencyCode: String = context.getString(R.string.currency_iso_code)

    /**
     * Divides by 10 `times` times, and null stays null. Example: 2.0 scaled down twice gives 0.02.
     * A count of zero or less leaves the value unchanged.
     */
    private fun Double?.scaleDown(times: Int): Double? =
        if (this == null) null else {
            var output: Double? = this
            repeat(times) {
                output = output?.div(10)
            }
            output
        }

    private fun Double?.scaleUp(times: Int): Double? =
        if (this == null) null else {
            var output: Double? = this
            repeat(times) {
                output = output?.times(10)
            }
            output
        }

    override fun filterInput(
        existingText: String,
        enteredText: String,
        maxAmount: Number
    ): String? {
        val fractionDigits = Currency.getInstance(currencyCode).defaultFractionDigits
        // A currency with fraction digits is always formatted with exactly two decimals. A
        // currency without them uses the default locale number format.
        val numberFormat = if (fractionDigits > 0) DecimalFormat("#0.00") else NumberFormat.getInstance()
        var value: Number? = null

        // If both texts are empty, value stays null and null is returned.
        if (existingText.isEmpty()) {
            if (enteredText.length == 1)
                // they've typed the first digit, e.g. entered "2" into "", so present the number right-hand-aligned
                value = enteredText.toDoubleOrNull().scaleDown(fractionDigits)
            else if (enteredText.length > 1)
            // let them enter a plain number to start with
                value = enteredText.toDoubleOrNull()
        } else if (enteredText.isEmpty())
        // we've been completely cleared - let them delete everything in one go
            value = 0.0
        else if (enteredText.length > existingText.length) {
            // adding a digit, e.g. entered "24" into "2": present the existing value * 10, plus the new digit
            val existingAmount = numberFormat.parse(existingText)
            // Only the characters past the existing length are appended. Example with 2 digits:
            // existing "0.02" and entered "0.024" give 2 plus "4", so "24", which becomes 0.24.
            value = "${existingAmount?.toDouble().scaleUp(fractionDigits)?.roundToInt()}${
                enteredText.substring(
                    existingText.length
                )
            }".toDoubleOrNull().scaleDown(fractionDigits)
        } else if (enteredText.length < existingText.length) {
            // deleting a digit, e.g. cleared "24" to "2", present the number shifted right by one digit
            val enteredAmount = numberFormat.parse(enteredText, ParsePosition(0))
            // Example with 2 digits: "0.24" cut to "0.2" is scaled up once to 2, then down twice
            // to 0.02.
            value =
                enteredAmount?.toDouble().scaleUp(fractionDigits - 1).scaleDown(fractionDigits)
        }

        // A value equal to maxAmount is accepted. Exceeding it, or an unparsable entry, returns
        // null.
        if (value != null && value.toDouble() <= maxAmount.toDouble())
            return numberFormat.format(value.toDouble())
        else
            return null
    }
}
