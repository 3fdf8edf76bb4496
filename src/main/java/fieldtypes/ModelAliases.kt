/*
 * Re-exports the shared pickup and destination field types into this package.
 */
package fieldtypes

typealias PickupFieldType = com.belronex.core.presentation.PickupFieldType
typealias DestinationFieldType = com.belronex.core.presentation.DestinationFieldType
