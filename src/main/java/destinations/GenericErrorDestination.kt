package destinations

/** The screen shows the generic error. */
class GenericErrorDestination
