/*
 * Draws the payment sheet's header: a title asking the user to pick a payment method and, below
 * it, an optional total line. The total shows only when totalVisible is true and the amount is
 * non-null. It is formatted from the amount's value and currency code. The amount comes from
 * PaymentSheetHeader, which holds a StateFlow of the optional amount.
 */
package com.stripe.android.paymentsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.stripe.android.uicore.format.CurrencyFormatter
import com.stripe.android.ui.core.Amount
import com.stripe.android.ui.core.elements.H4Text
import com.stripe.android.uicore.elements.H6Text
import kotlinx.coroutines.flow.StateFlow
import p20.p2_2

@Composable
internal fun HeaderUI(viewModel: PaymentSheetHeader, totalVisible: Boolean) {
    // Only the flow object is remembered. Its current value is read on each composition.
    val data = remember {
        viewModel.amount
    }
    Column(
        modifier = Modifier,
        verticalArrangement = z.d_2.d,
        horizontalAlignment = x0.a_2.a_3.k
    ) {
        H4Text(
            text = ao.b_2.v(R.string.stripe_paymentsheet_select_payment_method),
            modifier = p2_2.F(Modifier, 0.0F, 0.0F, 0.0F, 2.0F)
        )

        if (totalVisible) {
            // With a null amount, no total line appears even when totalVisible is true.
            data.value?.let { amount ->
                H6Text(
                    text = ao.b_2.w(
                        R.string.stripe_paymentsheet_total_amount,
                        CurrencyFormatter.format(amount.value, amount.currencyCode)
                    )
                )
            }
        }
    }
}

/** What the header reads of the sheet, whose PaymentSheetViewModel Stripe keeps internal: the amount to pay, if any. */
internal class PaymentSheetHeader(val amount: StateFlow<Amount?>)
