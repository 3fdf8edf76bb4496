/*
 * Adapts the coordinator's callSupport to a no-argument callback that returns its EmptyResult
 * unchanged.
 */
package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import com.belronex.core.result.EmptyResult

class CallSupportReference(private val target: ElnoViaCoordinator) : Function0<EmptyResult> {
    override fun invoke(): EmptyResult {
        return target.callSupport()
    }
}
