/*
 * A short name in this package for location.Coordinates.
 */
package qg

typealias Coordinates = location.Coordinates
