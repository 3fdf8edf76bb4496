package unleash

import android.os.Looper
import com.belronex.passengerapp.AppTest
import httpclient.HttpClient
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import results.CardLookupResult

class UnleashConfigurationDataSourceTest : AppTest() {
    private fun answers(flags: ConfigurationDataSource, enabled: Boolean) = (1..50).any {
        Thread.sleep(100)
        (runBlocking { flags.isDriverNotesEnabled() } as? CardLookupResult.CardLookupSuccess)?.value == enabled
    }

    @Test
    fun driverNotesFailUntilTheFirstPollThenFollowTheProxysToggle() {
        val flags = component.configurationDataSource
        assertTrue(runBlocking { flags.isDriverNotesEnabled() } is CardLookupResult.CardLookupFailure)

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answers(flags, true))

        val toggle = System.getProperty(HttpClient.LOCAL_BACKEND) + "api/admin/features/passenger.isDriverNotesEnabled/toggle"
        OkHttpClient().newCall(Request.Builder().url(toggle).post(ByteArray(0).toRequestBody()).build()).execute().close()
        assertTrue(answers(flags, true))
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
        assertTrue(answers(flags, false))
    }
}
