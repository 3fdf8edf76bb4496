/*
 * Models a saved place and its kind; it can be Serializable because DomainAddress, which it holds,
 * is Serializable too.
 */
package com.belronex.core.domain.model.favourites

import com.belronex.core.domain.model.address.DomainAddress

import java.io.Serializable

/** A saved place; the user may rename it, so [name] can change. */
data class DomainFavourite(
    val id: String,
    var name: String,
    val type: DomainFavouriteType,
    val address: DomainAddress,
) : Serializable

enum class DomainFavouriteType { HOME, WORK, CUSTOM }
