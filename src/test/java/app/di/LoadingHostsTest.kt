/*
 * Hosts a loading fragment in an activity and posts one error event twice to its view model's
 * dialog event. Then checks that one alert shows the generic message and that OK dismisses it.
 */
package app.di

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import base.BaseViewModel
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.AppTest
import events.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class LoadingHostsTest : AppTest() {
    class Screen : LoadingFragment() {
        /**
         * The view model is lazy, so it is built only after the fragment is attached to its
         * activity.
         */
        override val viewModel by lazy { BaseViewModel(requireActivity().application) }
    }

    @Test
    fun aDialogEventShowsItsMessageOnceAndOkClosesIt() {
        val screen = Screen()
        // commitNow attaches the fragment before the events are set.
        Robolectric.setupActivity(FragmentActivity::class.java).supportFragmentManager.beginTransaction().add(screen, null).commitNow()
        val event = Resource(ErrorMessage())
        screen.viewModel.dialogEvent.value = event
        // Setting the same Resource again must not show a second dialog.
        screen.viewModel.dialogEvent.value = event

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(R.string.generic_error_message), shadowOf(dialog).message)
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(screen.requireActivity().mainLooper).idle()
        assertFalse(dialog.isShowing)
    }
}
