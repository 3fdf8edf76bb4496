/*
 * No-argument callback that forwards to the view model's editDateAction.
 */
package app.prebooking

class RequestEditDateRef(private val receiver: EditPrebookingViewModel) : () -> Unit {
    override fun invoke() {
        receiver.editDateAction()
    }
}
