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

internal fun BookingScreen.onBackFromPaymentAuthorizationPressed(c: Continuation<*>) = call(c) { onBackFromPaymentAuthorizationPressed() }

internal fun BookingScreen.onBookingConfirmed(c: Continuation<*>) = call(c) { onBookingConfirmed() }

internal fun BookingScreen.onBookingConfirmationDismissed(c: Continuation<*>) = call(c) { onBookingConfirmationDismissed() }

internal fun BookingScreen.goToDatePicker(start: ZonedDateTime, end: ZonedDateTime, c: Continuation<*>) = call(c) { goToDatePicker(start, end) }

internal fun BookingScreen.goToTimePicker(date: ZonedDateTime, c: Continuation<*>) = call(c) { goToTimePicker(date) }

internal fun app.elnovia.ElnoViaCoordinator.end(c: Continuation<*>) = call(c) { end() }

/** An offer's fare, under the name that the date picker's action clears it by. */
internal var DomainOfferProps.fare: Fare?
    get() = domainFare
    set(value) {
        domainFare = value
    }
