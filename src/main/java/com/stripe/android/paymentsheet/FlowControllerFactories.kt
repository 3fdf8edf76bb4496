/*
 * Two overloads forward their arguments unchanged to PaymentSheet.FlowController.create, one for
 * an activity host and one for a fragment host. The JvmName makes Java callers see both as static
 * methods of FlowControllerFactories, which they choose between by the host's type.
 */
@file:JvmName("FlowControllerFactories")

package com.stripe.android.paymentsheet

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

/**
 * Builds a flow controller tied to an activity; option and result events arrive through the two
 * callbacks.
 */
fun createFlowController(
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
fun createFlowController(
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
