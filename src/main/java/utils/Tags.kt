package utils

/** The log tag of an object: its class's simple name. */
fun tagFor(any: Any): String = any.javaClass.simpleName
