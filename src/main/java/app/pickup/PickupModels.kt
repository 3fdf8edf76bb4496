/*
 * Pickup screen models: the drivers shown on the map and an alias for them, a dismiss event, and
 * an action that delegates entirely to ApplyFavouriteAction.
 */
package app.pickup

import map.DriverMarker

/** The taxis around the pickup, as the map shows them. */
data class DriversAroundMeState(val drivers: List<DriverMarker>)

typealias DriverMapMarkerViewModel = DriversAroundMeState

/** The pickup screen closes. */
object DismissEvent

/** Answers a delivery prompt: opens the delivery's booking, as its chip does. */
internal class SubmitNoteAction(viewModel: PickupViewModel, action: events.PickupEvent) : () -> Unit by ApplyFavouriteAction(viewModel, action)
