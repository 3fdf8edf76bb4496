/*
 * The chip's input is either Idle or a payload wrapping exactly one CreateFavourite request, and
 * payload is simply another name for data.
 */
package delivery

/** What the delivery chip can act on. */
sealed class DeliveryRequest {
    /** A running delivery ([id] is its booking), which the user may save as a favourite place. */
    data class CreateFavourite(val id: String, val name: String?) : DeliveryRequest()
}

/** The state of the user's delivery: one running, or none. */
sealed class PickupEvent {
    class PickupEventPayload(val data: DeliveryRequest.CreateFavourite) : PickupEvent() {
        val payload get() = data
    }

    object Idle : PickupEvent()
}
