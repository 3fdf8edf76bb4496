/*
 * Lets presentation code name events.Resource as Resource; the type parameter passes through.
 */
package com.belronex.passengerapp.presentation.common

typealias Resource<T> = events.Resource<T>
