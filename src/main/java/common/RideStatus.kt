package common

/** The state of a ride screen's button. */
enum class RideStatus { ENABLED, LOADING, DISABLED }
