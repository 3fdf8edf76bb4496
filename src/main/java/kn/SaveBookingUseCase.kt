/*
 * Stores the given booking on the session repository in place of any earlier one, and always
 * returns success.
 */
package kn

import results.PaymentMethodDeleteResult
import ride.RideTrackingState
import sessiondata.SessionRepository

/** Keeps the booking of the home map in this session. */
class SaveBookingUseCase(private val sessionRepository: SessionRepository) {
    operator fun invoke(booking: RideTrackingState): PaymentMethodDeleteResult {
        sessionRepository.booking = booking
        return PaymentMethodDeleteResult.Success
    }
}
