/*
 * Round-trips the user through the remote service. It picks a communication language other than
 * the user's current one, updates the user with it and reads it back, then registers a device push
 * token.
 */
package user.data

import com.belronex.core.data.model.user.RegisterDeviceRequestBody
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UserRemoteServiceTest : AppTest() {
    @Test
    fun theUserIsFetchedItsLanguageUpdatedAndTheDeviceRegistered() = runBlocking {
        val service = component.userRemoteService
        val user = service.getUser().body()!!
        val other = component.secondaryPassengerApi.service.getCommunicationLanguages().body()!!.first { it != user.language }

        assertTrue(service.updateUser(other, user).isSuccessful)
        assertEquals(other, service.getUser().body()!!.language)
        assertTrue(service.registerDevice(RegisterDeviceRequestBody("push-token")).isSuccessful)
    }
}
