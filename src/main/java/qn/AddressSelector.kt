package qn

/** Chooses the pickup of a journey, given what it is chosen by (an ETA, say). */
interface AddressSelector<T>
