/*
 * Builds the API request body from a domain card, chooses add or update by the card's id, and maps
 * the payment method the backend returns back to a DomainCard.
 */
package savecard

import com.belronex.core.data.model.payment.CardRequestBody
import com.belronex.core.domain.model.payment.DomainCard
import repository.fetch
import repository.toPaymentMethod
import results.CardLookupResult
import secondaryapi.SecondaryPassengerApi

/**
 * Saves a card at the backend: a new one (DomainCard.NEW_CARD_ID) is added, a saved one gets its
 * expiry and holder name updated. The result is the card as the backend keeps it.
 */
class SaveCreditCardUseCase(private val api: SecondaryPassengerApi) {
    suspend fun execute(card: DomainCard): CardLookupResult<DomainCard> {
        // The postal code is sent only when the card has an address; otherwise it is null.
        val body = CardRequestBody(card.number, card.expMonth, card.expYear, card.cvc, card.name, card.address?.postalCode)
        // fetch turns the Retrofit response into a CardLookupResult, which the when below splits
        // into success and failure.
        val result = fetch { if (card.id == DomainCard.NEW_CARD_ID) api.addCard(body) else api.updateCard(card.id, body) }
        // On success the converted payment method is cast to DomainCard; a failure is passed on
        // unchanged.
        return when (result) {
            is CardLookupResult.Success -> CardLookupResult.Success(toPaymentMethod(result.value) as DomainCard)
            is CardLookupResult.Failure -> result
        }
    }
}
