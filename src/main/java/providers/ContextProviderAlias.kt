/*
 * A short name in this package for provider.ContextProvider.
 */
package providers

typealias ContextProvider = provider.ContextProvider
