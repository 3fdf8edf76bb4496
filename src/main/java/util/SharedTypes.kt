/*
 * Lets code in the util package refer to events.Resource under its own name.
 */
package util

typealias Resource<T> = events.Resource<T>
