/*
 * Reports which tip path was chosen from the booking status: STARTED sends the cash event,
 * COMPLETED sends the card event, and any other status or no booking sends nothing.
 */
package app.driverdetails

import ff.TipCardSelectedEvent
import ff.TipCashSelectedEvent
import aq.ViewModelAnalytics
import tg.ElnoViaStatus

internal class OnTipSelectedCoroutine(val viewModel: DriverDetailsViewModel) {
    suspend fun run() {
        when (viewModel.booking?.status) {
            ElnoViaStatus.STARTED -> ViewModelAnalytics.sendEvent(viewModel.analytics, TipCashSelectedEvent)
            ElnoViaStatus.COMPLETED -> ViewModelAnalytics.sendEvent(viewModel.analytics, TipCardSelectedEvent)
            else -> null
        }
    }
}
