/*
 * Network calls suspend and wrap their answer in CardLookupResult or PaymentMethodDeleteResult;
 * only the save to the device doesn't suspend.
 */
package app.data.prebooking

import ride.RideTrackingState
import results.CardLookupResult
import results.PaymentMethodDeleteResult

/** The current booking as a pre-booking: read, edited and cancelled at the backend, and kept on the device (app.rides.RideRepository). */
interface PrebookingRepository {
    suspend fun get(): CardLookupResult<RideTrackingState>

    /** Sends the booking's journey, time, note, payment and flight as they are now; the answer has its new price. */
    suspend fun update(booking: RideTrackingState): CardLookupResult<RideTrackingState>

    suspend fun cancel(id: String): PaymentMethodDeleteResult

    /**
     * Doesn't suspend, so callers can store the booking outside a coroutine.
     */
    fun save(booking: RideTrackingState): PaymentMethodDeleteResult
}
