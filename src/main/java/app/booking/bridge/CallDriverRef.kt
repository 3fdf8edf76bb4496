package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::callDriver`.
 */
internal class CallDriverRef(
    receiver: ElnoViaCoordinator,
) : FunctionReferenceImpl(
        1,
        receiver,
        ElnoViaCoordinator::class.java,
        "callDriver",
        "callDriver(Ljava/lang/String;)Lcom/belronex/core/result/EmptyResult;",
        0,
    ),
    kotlin.jvm.functions.Function1<String, Any?> {
    /**
     * phoneNumber is the single String argument and is passed on unchanged. The EmptyResult comes back as
     * Any?, so callers must cast it.
     */
    override fun invoke(phoneNumber: String): Any? = (receiver as ElnoViaCoordinator).callDriver(phoneNumber)
}
