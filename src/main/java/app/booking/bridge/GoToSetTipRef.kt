/*
 * Wraps goToSetTip on one ElnoViaCoordinator as a zero-argument function value.
 */
package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::goToSetTip`;
 * receiver = active ElnoViaCoordinator.
 */
internal class GoToSetTipRef(receiver: ElnoViaCoordinator) :
    FunctionReferenceImpl(
        0,
        receiver,
        ElnoViaCoordinator::class.java,
        "goToSetTip",
        "goToSetTip()V",
        0,
    ),
    Function0<Any?> {
    /**
     * The cast matches the constructor's ElnoViaCoordinator parameter, and the void target means
     * callers get Unit.
     */
    override fun invoke(): Any? = (receiver as ElnoViaCoordinator).goToSetTip()
}
