/*
 * Walks one card through the secondary passenger API. Adding it returns a card reduced to its last
 * four digits and tagged with a brand. Selecting it makes it the listed default. Deleting it turns
 * the selection back to cash.
 */
package secondaryapi

import com.belronex.core.data.model.payment.CardRequestBody
import com.belronex.core.data.model.payment.DefaultPaymentMethodRequestBody
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SecondaryPassengerApiTest : AppTest() {
    @Test
    fun aCardAddedIsListedAndCanBeTheDefaultUntilDeleted() = runBlocking {
        val api = component.secondaryPassengerApi.service
        val card = api.addCard(CardRequestBody("5555 5555 5555 4444", 3, 2041, name = "A Jansen")).body()!!
        assertEquals("4444" to "MASTERCARD", card.number to card.brand)

        assertTrue(api.selectPaymentMethod(DefaultPaymentMethodRequestBody(card.id)).isSuccessful)
        val methods = api.getPaymentMethods().body()!!
        assertTrue(card in methods.methods!!)
        assertEquals(card.id, methods.selected)

        assertTrue(api.deletePaymentMethod(card.id!!).isSuccessful)
        assertEquals("cash", api.getPaymentMethods().body()!!.selected)
    }
}
