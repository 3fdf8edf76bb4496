/*
 * Gives presentation code local names for shared models; each alias is the same type as its
 * target.
 */
package com.belronex.passengerapp.presentation.common

typealias CouponIcon = models.CouponIcon
typealias CalendarEvent = calendar.CalendarEvent
typealias AddressField = com.belronex.core.presentation.AddressField
typealias Pricing = com.belronex.core.domain.model.booking.DomainBookingPricing
