/*
 * Checks that the email composer fails while no app handles mailto intents. Once one is
 * registered, it must start a mailto intent carrying the recipients and subject.
 */
package app.intents

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import booking.openHome
import com.belronex.passengerapp.AppTest
import email.EmailMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import results.PaymentMethodDeleteResult

class EmailComposerTest : AppTest() {
    @Test
    fun anEmailIsComposedInAMailAppAndFailsWithoutOne() {
        val activity = openHome()
        val email = EmailMessage(listOf("support@taxi.example"), "Lost item", "My umbrella")
        // No activity resolves mailto yet, so composing reports Failure.
        assertTrue(component.emailComposer.composeEmail(email) is PaymentMethodDeleteResult.Failure)

        val mail = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"))
        // Registers a mail app for a mailto send intent so the composer finds one.
        shadowOf(activity.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail" } })
        assertEquals(PaymentMethodDeleteResult.Success, component.emailComposer.composeEmail(email))
        // The composed intent is the next one the activity started.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("mailto:"), sent.data)
        // Recipients travel as a string array extra.
        assertArrayEquals(arrayOf("support@taxi.example"), sent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Lost item", sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
