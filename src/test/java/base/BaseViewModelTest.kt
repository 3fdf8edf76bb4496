/*
 * Tests BaseViewModel's state flags, navigation, dismissal hooks and text resolution directly
 * against the application context, without opening an activity. The main looper is drained after
 * each call before values are read.
 */
package base

import androidx.test.core.app.ApplicationProvider
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.PassengerAppApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import viewmodel.ContextTextResolver

class BaseViewModelTest : AppTest() {
    private val app = ApplicationProvider.getApplicationContext<PassengerAppApplication>()

    private fun idle() = shadowOf(app.mainLooper).idle()

    @Test
    fun stateSettersDriveTheLoadingErrorAndContentFlags() {
        val viewModel = BaseViewModel(app)
        // An active observer is needed for LiveData derived from others to compute, so each flag
        // is observed for the whole test.
        listOf(viewModel.isLoading, viewModel.isError, viewModel.isContent).forEach { it.observeForever {} }
        viewModel.setLoading(BaseViewModel.LOADING)
        idle()
        assertTrue(viewModel.isLoading.value!!)
        viewModel.updateFetchState(BaseViewModel.ERROR)
        idle()
        assertTrue(viewModel.isError.value!!)
        // Clearing the error both shows content and turns loading off.
        viewModel.clearErrorState()
        idle()
        assertTrue(viewModel.isContent.value!!)
        assertFalse(viewModel.loading.value!!)
    }

    @Test
    fun navigateHandsParamsToTheCallbackElsePostsThem() {
        val received = mutableListOf<Any?>()
        // The third argument is a suspending navigation callback; when present, navigate hands the
        // params to it instead of posting an event.
        val withCallback = BaseViewModel(app, ContextTextResolver(app), suspend { params: Any? -> received += params })
        withCallback.navigate("history")
        idle()
        assertEquals(listOf("history"), received)

        val withoutCallback = BaseViewModel(app)
        withoutCallback.navigate("history")
        idle()
        // The posted event yields the params once through getContentIfNotHandled.
        assertEquals("history", withoutCallback.navigationEvents.value!!.getContentIfNotHandled())
    }

    @Test
    fun backAndCloseReachTheDismissThatTheSubclassOverrides() {
        var dismissed = 0
        // Both onBackPressed and onClose must end in the overridden dismissScreen, so the counter
        // reaches 2.
        val viewModel = object : BaseViewModel(app) {
            override fun dismissScreen() {
                dismissed++
            }
        }
        viewModel.onBackPressed()
        viewModel.onClose()
        assertEquals(2, dismissed)
    }

    @Test
    fun textFormsResolveThroughTheViewModelsResolver() {
        val viewModel = BaseViewModel(app, object : ContextTextResolver(app) {}, suspend { _: Any? -> })
        val title = app.getString(R.string.generic_error_title)
        // The static helpers take the view model as their context and resolve through its
        // resolver, giving the same text as the application.
        assertEquals(title, ContextTextResolver.getString(viewModel, R.string.generic_error_title))
        assertEquals(title, ContextTextResolver.resolve(context = viewModel, resId = R.string.generic_error_title))
        assertEquals(app.getString(R.string.app_name), viewModel.getString(R.string.app_name))
        assertTrue(ContextTextResolver.getDrawable(viewModel, R.drawable.ic_check) != null)
    }
}
