package exceptions

/** No screen of the app answers to a flow's class name. */
class FlowNotFoundException(message: String) : RuntimeException(message)
