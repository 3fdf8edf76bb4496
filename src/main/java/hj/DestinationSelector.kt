package hj

/** Chooses the destination of a journey, given what it is chosen by (an ETA, say). */
interface DestinationSelector<T>
