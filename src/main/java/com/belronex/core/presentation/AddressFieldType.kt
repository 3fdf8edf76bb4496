/*
 * Names which address field of a journey form is meant; AddressField.PICKUP and DESTINATION are
 * the two singleton objects, not AddressField instances.
 */
package com.belronex.core.presentation

import java.io.Serializable

/** An address field of a journey form: pickup, destination, or one via (by its address id). */
sealed interface AddressFieldType : Serializable

data object PickupFieldType : AddressFieldType

data object DestinationFieldType : AddressFieldType

data class AddressField(val id: String?) : AddressFieldType {
    companion object {
        val PICKUP = PickupFieldType
        val DESTINATION = DestinationFieldType
    }
}
