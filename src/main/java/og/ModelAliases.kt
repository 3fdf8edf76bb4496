/*
 * Gives og code short names for the navigation params type and the eta type.
 */
package og

typealias NavigationParams = navigation.NavigationParams
typealias Eta = eta.Eta
