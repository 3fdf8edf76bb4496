/*
 * Gives events.Resource the name Event within livedata and keeps its type parameter.
 */
package livedata

typealias Event<T> = events.Resource<T>
