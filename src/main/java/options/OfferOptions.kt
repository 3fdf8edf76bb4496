package options

import ride.Offer

/** An offer as the offer screen lists it: fleet, time to the pickup and fare (both null until known). */
data class OfferOption(val offer: Offer, val title: String, val eta: String?, val fare: String?, val isSelected: Boolean, val onClick: () -> Unit)

/** When the ride is wanted ("now" or the pre-booked time); clicking picks another time. */
data class Schedule(val text: String, val onClick: () -> Unit)
