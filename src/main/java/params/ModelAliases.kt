/*
 * Lets params code name navigation.NavigationParams without an import.
 */
package params

typealias NavigationParams = navigation.NavigationParams
