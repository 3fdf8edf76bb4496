/*
 * Strips card input to digits, so "4242-4242 42" becomes "4242424242".
 */
package util

object CardNumbers {
    /** The digits of a card number as typed, without spaces or dashes. */
    fun normalize(number: String) = number.filter(Char::isDigit)
}
