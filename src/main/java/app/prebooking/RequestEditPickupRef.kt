/*
 * No-argument callback that forwards to the view model's editPickupAction.
 */
package app.prebooking

class RequestEditPickupRef(private val receiver: EditPrebookingViewModel) : () -> Unit {
    override fun invoke() {
        receiver.editPickupAction()
    }
}
