/*
 * Lists each outcome of locating the user as a stateless singleton, so a when over them can be
 * exhaustive.
 */
package gps

/** What locating the user gave, as the pickup screen tells it: a position in coverage, or an error. */
sealed interface CurrentLocationEvent

object LocationAvailable : CurrentLocationEvent

object OutsideCoverage : CurrentLocationEvent

object LocationDisabled : CurrentLocationEvent

object PreciseLocationDenied : CurrentLocationEvent

object LocationPermissionDenied : CurrentLocationEvent

object GpsError : CurrentLocationEvent
