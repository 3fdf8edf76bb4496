package monitoring

import app.di.AppComponentImpl
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.AppTest
import io.sentry.android.core.SentryAndroidOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SentryOptionsConfigurerTest : AppTest() {
    @Test
    fun theStartsSettingsAndTheResourceDsnAreSetWithoutPersonalData() {
        val options = SentryAndroidOptions().apply { isSendDefaultPii = true }
        SentryOptionsConfigurer(ContextHolder(component.application), AppComponentImpl.ENVIRONMENT, "2.0").configure(options)

        assertEquals(component.application.getString(R.string.sentry_dsn), options.dsn)
        assertEquals(AppComponentImpl.ENVIRONMENT, options.environment)
        assertEquals("2.0", options.release)
        assertFalse(options.isSendDefaultPii)
    }
}
