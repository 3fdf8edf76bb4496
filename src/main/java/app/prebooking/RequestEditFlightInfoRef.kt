/*
 * No-argument callback forwarding to editFlightInfoAction, as RequestFlightInfoEditRef does.
 */
package app.prebooking

class RequestEditFlightInfoRef(private val receiver: EditPrebookingViewModel) : () -> Unit {
    override fun invoke() {
        receiver.editFlightInfoAction()
    }
}
