/*
 * Wraps a view model as a () -> Unit that asks it to start cancellation.
 */
package elnovia

class CancelRequestAction(private val viewModel: BaseElnoViaViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.requestCancellation()
    }
}
