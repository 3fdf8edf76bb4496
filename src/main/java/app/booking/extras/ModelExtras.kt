package app.booking.extras

/** A note under the details' rows, e.g. on how the fare is set. */
class ModelExtras(val note: String?)
