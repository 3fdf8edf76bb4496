/*
 * Re-exports the location package's coordinates type into this package.
 */
package geo

typealias Coordinates = location.Coordinates
