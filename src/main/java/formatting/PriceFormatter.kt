/*
 * Builds one currency formatter for the default locale, set to the ISO currency code from the
 * app's resources. It reuses that formatter for every amount.
 */
package formatting

import android.content.Context
import com.belronex.klmtaxis.R
import java.text.NumberFormat
import java.util.Currency

/** An amount in the app's currency as the user's locale writes it, e.g. "€5.00". */
class PriceFormatter(context: Context) {
    private val format = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(context.getString(R.string.currency_iso_code)) }

    operator fun invoke(amount: Double): String = format.format(amount)
}
