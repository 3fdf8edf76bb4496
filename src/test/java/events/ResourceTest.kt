/*
 * Checks that Resource hands its content to the first getContentIfNotHandled call and null to
 * every later one.
 */
package events

import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResourceTest : AppTest() {
    @Test
    fun contentIsHandedOutOnce() {
        val resource = Resource("shown")
        assertEquals("shown", resource.getContentIfNotHandled())
        assertNull(resource.getContentIfNotHandled())
    }
}
