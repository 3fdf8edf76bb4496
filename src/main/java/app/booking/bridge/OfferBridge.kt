/*
 * Gives continuation-passing entry points onto suspend members of the booking screen and the ride
 * coordinator, and adds a fare alias on offers. Each entry point wraps its member in a suspend
 * lambda and starts it on the caller's continuation without dispatching. The caller gets back
 * either the finished value or the suspension marker, and in the second case it is resumed through
 * that continuation.
 */
package app.booking.bridge

import app.intents.BookingScreen
import app.offer.DomainOfferProps
import fares.Fare
import java.time.ZonedDateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The continuation-passing calls of the booking screen's suspend members, as the function
 * references here make them: the member runs with the caller's continuation, and the result is its
 * value or the suspension marker.
 */
@Suppress("UNCHECKED_CAST")
private fun call(continuation: Continuation<*>, member: suspend () -> Any?) =
    member.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

/**
 * Inside the lambda, the call with no arguments resolves to the screen's own member and not back
 * to this extension, because the extension needs a continuation argument.
 */
internal fun BookingScreen.onBackFromPaymentAuthorizationPressed(continuation: Continuation<*>) = call(continuation) { onBackFromPaymentAuthorizationPressed() }

internal fun BookingScreen.onBookingConfirmed(continuation: Continuation<*>) = call(continuation) { onBookingConfirmed() }

internal fun BookingScreen.onBookingConfirmationDismissed(continuation: Continuation<*>) = call(continuation) { onBookingConfirmationDismissed() }

internal fun BookingScreen.goToDatePicker(start: ZonedDateTime, end: ZonedDateTime, continuation: Continuation<*>) = call(continuation) { goToDatePicker(start, end) }

internal fun BookingScreen.goToTimePicker(date: ZonedDateTime, continuation: Continuation<*>) = call(continuation) { goToTimePicker(date) }

internal fun app.elnovia.ElnoViaCoordinator.end(continuation: Continuation<*>) = call(continuation) { end() }

/** An offer's fare, under the name that the date picker's action clears it by. */
internal var DomainOfferProps.fare: Fare?
    get() = domainFare
    set(value) {
        domainFare = value
    }
