/*
 * Checks amounts against upper limits read from integer resources, with zero as the lower bound.
 */
package app.validation

import android.content.Context
import com.belronex.klmtaxis.R

class AmountLimits(context: Context) {

    private val percentageMax = context.resources.getInteger(R.integer.percentage_max_amount)
    private val currencyMax = context.resources.getInteger(R.integer.currency_max_amount)

    fun isValidCurrencyAmount(input: Double?): Boolean {
        // Both bounds are inclusive: null fails, while 0.0 and exactly the resource maximum both
        // pass.
        return input != null && input in 0.0..currencyMax.toDouble()
    }

    fun isValidPercentage(input: Int?): Boolean =
        input != null && input in 0..percentageMax
}
