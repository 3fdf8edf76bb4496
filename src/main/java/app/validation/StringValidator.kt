/*
 * Single-method contract that decides whether a possibly null string is acceptable.
 */
package app.validation

interface StringValidator {
    fun isValid(input: String?): Boolean
}
