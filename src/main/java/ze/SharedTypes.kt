/*
 * Lets code in the ze package refer to events.Resource under its own name.
 */
package ze

typealias Resource<T> = events.Resource<T>
