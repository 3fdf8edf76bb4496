/*
 * Exercises the result hierarchies used by card lookups, payment-method deletion and booking
 * commands: which subtypes count as success or failure, and what each failure carries.
 */
package results

import com.belronex.passengerapp.AppTest
import command.CommandResult
import errors.DomainError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ResultsTest : AppTest() {
    @Test
    fun lookupSuccessCarriesItsValueAndFailureItsError() {
        val results = listOf(CardLookupResult.Success(7), CardLookupResult.Error(DomainError("missing")))
        // Results are built through Success and Error but matched as CardLookupSuccess and
        // CardLookupFailure, and the when needs no else branch, so those two cover the type. The
        // mapped list mixes an Int with a String.
        val read = results.map {
            when (it) {
                is CardLookupResult.CardLookupSuccess -> it.data
                is CardLookupResult.CardLookupFailure -> it.errorModel?.message
            }
        }
        assertEquals(listOf(7, "missing"), read)
    }

    @Test
    fun actionErrorIsAFailureAndIdleIsNeither() {
        assertTrue(PaymentMethodDeleteResult.Error(DomainError("refused")) is PaymentMethodDeleteResult.Failure)
        val idle: PaymentMethodDeleteResult = PaymentMethodDeleteResult.Idle
        // Idle is neither Success nor Failure, so code that branches only on those two must handle
        // it separately.
        assertFalse(idle is PaymentMethodDeleteResult.Success || idle is PaymentMethodDeleteResult.Failure)
    }

    @Test
    fun commandErrorsAreFailuresCarryingTheServersCode() {
        val error = DomainError("Cash not allowed", "BOOKING-COMMAND-CASH-PAYMENT-METHOD-NOT-ALLOWED")
        val result: CommandResult = CommandResult.CashNotAllowed(error)
        assertEquals(error.code, (result as CommandResult.Failure).error?.code)
        // Rejected carries no error and is not a Failure, unlike CashNotAllowed.
        val rejected: CommandResult = CommandResult.Rejected
        assertFalse(rejected is CommandResult.Failure)
    }
}
