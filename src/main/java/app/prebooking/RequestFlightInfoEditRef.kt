/*
 * No-argument callback forwarding to editFlightInfoAction, as RequestEditFlightInfoRef does.
 */
package app.prebooking

class RequestFlightInfoEditRef(private val receiver: EditPrebookingViewModel) : () -> Unit {
    override fun invoke() {
        receiver.editFlightInfoAction()
    }
}
