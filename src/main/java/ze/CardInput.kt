package ze

/** The digits of a typed card number. */
fun String.digits() = filter(Char::isDigit)

/** The digits of a typed expiry (MMYY, with or without a slash). */
fun String.expiryDigits() = filter(Char::isDigit)
