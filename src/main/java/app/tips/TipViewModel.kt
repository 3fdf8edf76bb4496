/*
 * Holds the custom tip input and the send button's state. Each keystroke goes through
 * onTipChanged, which filters the text, recomputes amount and rebuilds couponIcon. The button's
 * click runs send, which sets the tip through the repository and then either calls onDismiss or
 * shows the generic error. amount is the state the two share: null means the button is disabled
 * and send does nothing.
 */
package app.tips

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.currency.AmountInputFilter
import app.validation.AmountLimits
import app.validation.StringValidator
import base.BaseViewModel
import com.belronex.klmtaxis.R
import formatting.PriceFormatter
import kotlinx.coroutines.launch
import models.CouponIcon
import app.rides.RideRepository
import zt.TipResult

/**
 * The custom tip screen: the amount typed (as the currency filter shapes it, up to the app's
 * maximum), and the send button, enabled for a valid amount. A tip that the backend took closes
 * the screen through [onDismiss]; a refused one shows the error.
 */
class TipViewModel(
    application: Application,
    private val tipRepository: RideRepository,
    @Suppress("UNUSED_PARAMETER") tipAmountValidator: StringValidator,
    private val customTipValidator: StringValidator,
    @Suppress("UNUSED_PARAMETER") tipAmountFilter: AmountInputFilter,
    private val customTipFilter: AmountInputFilter,
    private val amountLimits: AmountLimits,
    @Suppress("UNUSED_PARAMETER") trackAnalytics: TrackAnalyticsEventUseCase,
    private val onDismiss: () -> Any?,
) : BaseViewModel(application) {
    private val maxAmount = application.resources.getInteger(R.integer.currency_max_amount)
    private val formatPrice = PriceFormatter(application)

    val tipInputValue = mutableStateOf(TextFieldValue())
    val couponIcon = MutableLiveData(sendButton(null))

    private var amount: Double? = null

    fun onTipChanged(text: String) {
        // A null from the filter rejects the keystroke, so the field, amount and button keep their
        // previous values.
        val filtered = customTipFilter.filterInput(tipInputValue.value.text, text, maxAmount) ?: return
        // The rebuilt value puts the cursor after the last character.
        tipInputValue.value = TextFieldValue(filtered, TextRange(filtered.length))
        // Commas become dots so that a decimal comma parses: "12,5" gives 12.5. Zero, unparsable
        // text, text the validator rejects, or an amount outside the limits leaves amount null.
        amount = filtered.replace(',', '.').toDoubleOrNull()?.takeIf { customTipValidator.isValid(filtered) && it > 0 && amountLimits.isValidCurrencyAmount(it) }
        couponIcon.value = sendButton(amount)
    }

    private fun sendButton(amount: Double?) =
        CouponIcon(getString(R.string.elnoVia_screen_custom_tip_send, amount?.let(formatPrice::invoke).orEmpty()), ::send, amount != null)

    private fun send() {
        // The amount is read before launching, so edits made during the request don't change what
        // is sent.
        val tip = amount ?: return
        couponIcon.value = couponIcon.value?.copy(isLoading = true)
        viewModelScope.launch {
            val result = tipRepository.setTip(tip)
            // Rebuilding from the current amount clears the loading flag whatever the result.
            couponIcon.value = sendButton(amount)
            if (result is TipResult.Success) onDismiss() else handleErrorAction(null)
        }
    }

    override fun dismissScreen() {
        onDismiss()
    }
}
