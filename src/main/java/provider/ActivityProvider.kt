/*
 * Another name for ContextProvider, which also serves as the activity provider.
 */
package provider

typealias ActivityProvider = ContextProvider
