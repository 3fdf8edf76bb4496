/*
 * Generates 200 ids and checks that each one is 22 characters from the URL-safe alphabet with a
 * first character in c–f, and that none repeat.
 */
package auth

import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomIdGeneratorTest : AppTest() {
    @Test
    fun idsAreTwentyTwoUrlSafeCharactersStartingWithTheVersionBits() {
        val ids = List(200) { RandomIdGenerator().generate() }
        ids.forEach { assertTrue(it, it.matches(Regex("[c-f][A-Za-z0-9_-]{21}"))) }
        assertEquals(ids.size, ids.toSet().size)
    }
}
