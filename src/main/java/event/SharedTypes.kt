/*
 * Both aliases name events.Resource, the one-shot LiveData wrapper.
 */
package event

typealias Resource<T> = events.Resource<T>
typealias Event<T> = events.Resource<T>
