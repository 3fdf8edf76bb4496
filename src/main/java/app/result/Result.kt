/*
 * Holds an Offer on success, an AppError on failure, or Idle with no data.
 */
package app.result

import errors.AppError
import ride.Offer

sealed class Result {
    data class Success(val data: Offer) : Result()
    data class Error(val error: AppError) : Result()
    object Idle : Result()
}
