/*
 * Observable here means only a value provider that can suspend.
 */
package reactive

typealias Observable<T> = providers.SuspendProvider<T>
