/*
 * Success, Accepted and Rejected are singletons, while every error case extends the open Failure.
 * A single "is Failure" check therefore catches all error cases and reads error, which may be
 * null. The coded subclasses add nothing beyond their type, and Error hands its reason over as
 * Failure's error.
 */
package command

import api.ApiError

/**
 * The server's answer to a booking command. Every error outcome is a Failure carrying the
 * server's error; Accepted and Rejected are answers, not failures.
 */
abstract class CommandResult {
    object Success : CommandResult()
    object Accepted : CommandResult()
    object Rejected : CommandResult()

    open class Failure(val error: ApiError?) : CommandResult()
    class Failed(error: ApiError?) : Failure(error)
    class BookingCommand56Error(error: ApiError?) : Failure(error)
    class BookingCommand57Error(error: ApiError?) : Failure(error)
    class BookingCommand58Error(error: ApiError?) : Failure(error)
    class BookingCommand60Error(error: ApiError?) : Failure(error)
    class BookingCommand70Error(error: ApiError?) : Failure(error)
    class CashNotAllowed(error: ApiError?) : Failure(error)
    class Error(reason: ApiError?) : Failure(reason)
}
