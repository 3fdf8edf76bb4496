package fares

/** A fleet's fare for an offer's journey. */
typealias Fare = com.belronex.core.data.model.offer.NetworkFare
