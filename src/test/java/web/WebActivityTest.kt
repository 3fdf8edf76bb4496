/*
 * Opens a bundled HTML page from the booking activity in the web activity. It checks that back
 * first steps through the page's history and finishes the activity only when none is left.
 */
package web

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import booking.BookingActivity
import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WebActivityTest : AppTest() {
    /**
     * Searches the view tree depth first for the first WebView, returning null if there is none.
     */
    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    @Test
    fun thePageLoadsAndBackGoesBackInThePageBeforeLeaving() {
        val page = "file:///android_asset/get-here.html"
        val booking = Robolectric.buildActivity(BookingActivity::class.java).setup().get()
        booking.openUrl(page)
        val activity = Robolectric.buildActivity(WebActivity::class.java, shadowOf(booking).nextStartedActivity).setup().get()
        // Idling the main looper lets the activity load its page before the URL is read.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.window.decorView.webView()!!
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        // Two history entries, the page and an anchor within it, leave one back step inside the
        // page before the activity can finish.
        shadowOf(webView).pushEntryToHistory(page)
        shadowOf(webView).pushEntryToHistory("$page#stands")
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(page, webView.originalUrl)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
