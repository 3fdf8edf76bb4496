package message

/** An inline error under a form. */
data class ErrorMessage(val text: String)
