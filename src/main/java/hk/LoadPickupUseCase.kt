/*
 * Maps the session's stored booking to a load result: None when there is none, InProgress when it
 * has a booking id, and Saved otherwise.
 */
package hk

import sessiondata.SessionRepository
import xi.PickupLoadResult

/** Loads the booking that this session keeps. */
class LoadPickupUseCase(private val sessionRepository: SessionRepository) {
    operator fun invoke(): PickupLoadResult = sessionRepository.booking?.let {
        if (it.bookingId != null) PickupLoadResult.InProgress(it) else PickupLoadResult.Saved(it)
    } ?: PickupLoadResult.None
}
