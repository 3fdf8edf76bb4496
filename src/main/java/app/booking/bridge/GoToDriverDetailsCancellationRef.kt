/*
 * Packages goToDriverDetailsCustomCancellationReason, bound to one ElnoViaCoordinator, as a
 * zero-argument function for callers that expect Function0.
 */
package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::goToDriverDetailsCustomCancellationReason`.
 */
internal class GoToDriverDetailsCancellationRef(
    receiver: ElnoViaCoordinator,
) : FunctionReferenceImpl(
        0,
        receiver,
        ElnoViaCoordinator::class.java,
        "goToDriverDetailsCustomCancellationReason",
        "goToDriverDetailsCustomCancellationReason()V",
        0,
    ),
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * The void target's Unit comes back as Any?, which Function0<Any?> requires; the cast matches
     * the constructor's parameter type.
     */
    override fun invoke(): Any? =
        (receiver as ElnoViaCoordinator).goToDriverDetailsCustomCancellationReason()
}
