/*
 * Checks the feature-flag data source. Before its first poll it answers driver notes with a
 * failure. Once the main looper idles, it returns the enabled flag. A toggle posted to the admin
 * path shows up only after 60 seconds of looper time.
 */
package unleash

import android.os.Looper
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.eventually
import com.belronex.passengerapp.standIn
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import results.CardLookupResult

class UnleashConfigurationDataSourceTest : AppTest() {
    /**
     * eventually retries until the driver-notes lookup succeeds with the expected value.
     */
    private fun answers(flags: ConfigurationDataSource, enabled: Boolean) =
        eventually { (runBlocking { flags.isDriverNotesEnabled() } as? CardLookupResult.CardLookupSuccess)?.value == enabled }

    @Test
    fun driverNotesFailUntilTheFirstPollThenFollowTheProxysToggle() {
        val flags = component.configurationDataSource
        assertTrue(runBlocking { flags.isDriverNotesEnabled() } is CardLookupResult.CardLookupFailure)

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answers(flags, true))

        standIn("api/admin/features/passenger.isDriverNotesEnabled/toggle", post = true)
        // Right after the toggle the cached value still reads true, since no poll has run yet.
        assertTrue(answers(flags, true))
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
        assertTrue(answers(flags, false))
    }
}
