package eb

/** R8's name for the Kotlin stdlib's ResultKt: K throws the failure that a resumption carries. */
object d_2 {
    /** The value a failed resumption hands to invokeSuspend. */
    class Failure(val exception: Throwable)

    /**
     * Only this object's own Failure throws here, whereas the stdlib's throwOnFailure checks
     * kotlin.Result's failure, which passes through this one.
     */
    fun K(result: Any?) {
        if (result is Failure) throw result.exception
    }
}
