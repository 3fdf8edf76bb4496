/*
 * Maps booking command error codes to results. Code 33 is accepted, 46 fails carrying the error,
 * 72 gives BookingCommand60Error, and any other code gives a generic error.
 */
package app.booking.mapper

import api.ApiError
import command.CommandResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BookingMapperTest {
    @Test
    fun bookingCommandCodesGiveTheirResultsAndAnUnknownCodeTheGenericError() {
        assertEquals(CommandResult.Accepted, toCommandResult(ApiError(code = "BOOKING-COMMAND-33")))
        val expired = ApiError("The offer has expired", "BOOKING-COMMAND-46")
        assertEquals(expired, (toCommandResult(expired) as CommandResult.Failed).error)
        assertTrue(toCommandResult(ApiError(code = "BOOKING-COMMAND-72")) is CommandResult.BookingCommand60Error)
        // An unknown code such as X yields the generic booking creation message.
        assertEquals("Error requesting booking creation.", (toCommandResult(ApiError(code = "X")) as CommandResult.Error).error?.message)
    }
}
