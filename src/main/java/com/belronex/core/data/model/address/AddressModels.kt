package com.belronex.core.data.model.address

/** A place: an address search result, a reverse-geocoded point, a favourite's address. */
data class NetworkAddress(
    val id: String? = null,
    val description: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val types: List<String>? = null,
)

/** [type] is HOME, WORK or CUSTOM. */
data class NetworkFavourite(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val address: NetworkAddress? = null,
)

/** A free taxi near a point. */
data class NetworkDriver(val id: String? = null, val latitude: Double? = null, val longitude: Double? = null)
