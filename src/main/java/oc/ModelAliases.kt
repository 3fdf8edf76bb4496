/*
 * Lets oc code name bookingsource.BookingSource as UserEventSink.
 */
package oc

typealias UserEventSink = bookingsource.BookingSource
