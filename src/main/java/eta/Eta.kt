package eta

/** The driver's estimated time of arrival. */
data class Eta(val estimatedTimeOfArrivalInSeconds: Int) {
    /** Whole minutes, rounded up, so a driver 61 s away shows 2. */
    val minutes get() = (estimatedTimeOfArrivalInSeconds + 59) / 60
}
