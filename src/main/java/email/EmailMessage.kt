package email

/** An email to compose: its recipients (none given: the user picks them), subject and body. */
data class EmailMessage(val recipients: List<String>?, val subject: String?, val body: String?)
