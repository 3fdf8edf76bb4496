/*
 * Adapts the view model's requestCancellation into a () -> Unit callback.
 */
package app.driverdetails

internal class RequestCancellationFunction(private val viewModel: DriverDetailsViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.requestCancellation()
    }
}
