/*
 * Lets this package name the presentation layer's date and time formatter TimeFormatter.
 */
package sm

typealias TimeFormatter = com.belronex.passengerapp.presentation.common.DateTimeFormatter
