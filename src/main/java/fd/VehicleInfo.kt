/*
 * Builds the driver display text from tracking state. Missing parts are skipped, so with no
 * vehicle the description is empty, and the plate is null unless shown.
 */
package fd

import ride.RideTrackingState

/** The driver's vehicle as the driver details show it: make, model and colour, and the plate if [showPlate]. */
class VehicleInfo(details: RideTrackingState, showPlate: Boolean) {
    val driverName = details.driver?.name.orEmpty()
    val description = listOfNotNull(details.vehicle?.make, details.vehicle?.model, details.vehicle?.colour).joinToString(" ")
    val plate = details.vehicle?.plate?.takeIf { showPlate }
}
