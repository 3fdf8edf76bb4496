/*
 * Lets onDestinationSelected on the held pairing finalization view model serve as a () -> Unit
 * callback.
 */
package app.booking.bridge

import pairing.finalization.PairingFinalizationViewModelImpl

class DestinationSelectedAction(private val receiver: PairingFinalizationViewModelImpl) : () -> Unit {
    override fun invoke() {
        receiver.onDestinationSelected()
    }
}
