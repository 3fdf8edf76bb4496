/*
 * Looks up one saved card by id through the secondary API. A success is mapped to a payment method
 * and cast to DomainCard, and a failure is passed through unchanged.
 */
package fetchcard

import com.belronex.core.domain.model.payment.DomainCard
import repository.fetch
import repository.toPaymentMethod
import results.CardLookupResult
import secondaryapi.SecondaryPassengerApi

/** Fetches a saved card: its last four digits, expiry and brand. */
class FetchCreditCardUseCase(private val api: SecondaryPassengerApi) {
    suspend fun execute(id: String): CardLookupResult<DomainCard> = when (val result = fetch { api.getCard(id) }) {
        is CardLookupResult.Success -> CardLookupResult.Success(toPaymentMethod(result.value) as DomainCard)
        is CardLookupResult.Failure -> result
    }
}
