package settings

import android.view.ViewGroup
import app.composedialog.EventDialogFragment
import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PairAndPayTest : AppTest() {
    @Test
    fun aWrongCodeIsRefusedAndTheRightOneShowsTheFareAndPays() {
        val settings = openSettings()
        settings.open(PairingFinalizationFragment::class.java)
        val screen = await { settings.screen() as? PairingFinalizationFragment }
        val viewModel = screen.getViewModel()

        viewModel.validateCode("1234")
        assertEquals("No taxi shows the code 1234", await { viewModel.codeError.value })
        viewModel.validateCode("4711")
        assertTrue(await { viewModel.dialogState.value }.driverInfo.toString().startsWith("Sanne de Vries, Toyota Prius"))
        assertEquals("Code accepted", ShadowToast.getTextOfLatestToast())

        val fare = await { viewModel.getPriceSummary().value?.takeIf { it.showPriceDetails } }
        assertEquals("Estimated price", fare.fareTypeLabel)
        screen.setDestination("schiphol")
        await { fare.takeIf { it.fareTypeLabel == "Fixed price" } }
        assertTrue(fare.fareLabelValue!!.contains("€"))

        (screen.view as ViewGroup).run { getChildAt(childCount - 1).performClick() }
        val dialog = await { settings.supportFragmentManager.fragments.filterIsInstance<EventDialogFragment>().firstOrNull() }
        assertEquals("Paid", await { dialog.viewModel.title.value })
        val ride = runBlocking { component.secondaryPassengerApi.service.getCurrentPairedBooking().body()!! }
        assertEquals("Schiphol Airport, Evert van de Beekstraat, Schiphol", ride.destination?.address)
    }
}
