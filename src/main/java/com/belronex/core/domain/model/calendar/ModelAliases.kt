/*
 * Lets domain code name the calendar event type DomainEvent.
 */
package com.belronex.core.domain.model.calendar

typealias DomainEvent = calendar.CalendarEvent
