/*
 * No-argument callback that forwards to the view model's editDestinationAction.
 */
package app.prebooking

class RequestEditDestinationRef(private val receiver: EditPrebookingViewModel) : () -> Unit {
    override fun invoke() {
        receiver.editDestinationAction()
    }
}
