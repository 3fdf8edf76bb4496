/*
 * Holds the addresses of a journey while it is planned; AddressSlot names either the pickup end or
 * the destination end.
 */
package journey

import com.belronex.core.domain.model.address.DomainAddress

/** The addresses of a journey being planned: pickup, destination and up to three vias between. */
data class Journey(
    var pickup: DomainAddress? = null,
    var destination: DomainAddress? = null,
    var vias: List<DomainAddress> = emptyList(),
)

enum class AddressSlot { PICKUP, DESTINATION }
