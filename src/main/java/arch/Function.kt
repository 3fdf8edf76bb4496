package arch

/** A mapping that Java writes with apply and Kotlin calls as a function (LiveData's map). */
interface Function : (Any?) -> Any? {
    fun apply(value: Any?): Any?

    override fun invoke(value: Any?) = apply(value)
}
