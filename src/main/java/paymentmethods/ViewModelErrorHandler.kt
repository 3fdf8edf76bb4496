/*
 * Completion handler that posts a blank error status every time it is invoked, whatever the cause,
 * including null.
 */
package paymentmethods

import app.di.BlankErrorEvent

import events.Resource

internal class ViewModelErrorHandler(private val viewModel: PaymentMethodListViewModel) :
    (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        viewModel.apply {
            status.postValue(Resource(BlankErrorEvent))
        }
    }

}
