@file:JvmName("i_2")

package com.stripe.android.paymentsheet

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

/**
 * Builds a flow controller tied to an activity; option and result events arrive through the two
 * callbacks.
 */
fun a(
    activity: ComponentActivity,
    paymentOptionCallback: PaymentOptionCallback,
    paymentResultCallback: PaymentSheetResultCallback
): PaymentSheet.FlowController {
    return PaymentSheet.FlowController.create(
        activity,
        paymentOptionCallback,
        paymentResultCallback
    )
}

/**
 * Fragment counterpart of the activity factory above.
 */
fun b(
    fragment: Fragment,
    paymentOptionCallback: PaymentOptionCallback,
    paymentResultCallback: PaymentSheetResultCallback
): PaymentSheet.FlowController {
    return PaymentSheet.FlowController.create(
        fragment,
        paymentOptionCallback,
        paymentResultCallback
    )
}
