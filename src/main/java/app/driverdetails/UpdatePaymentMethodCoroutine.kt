/*
 * Maps the captured booking's payment method to a label and posts it; the label is null when there
 * is no booking or method.
 */
package app.driverdetails

import tg.ElnoViaState

internal class UpdatePaymentMethodCoroutine(val viewModel: DriverDetailsViewModel, val booking: ElnoViaState?
) {
    suspend fun run() {
        viewModel.paymentMethodLabel.postValue(booking?.paymentMethod?.let {
                viewModel.paymentMethodMapper.map(it)
            })
    }
}
