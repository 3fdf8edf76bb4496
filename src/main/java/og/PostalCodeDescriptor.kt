package og

/** What a country's postal codes look like; with no country, none is known. */
class PostalCodeDescriptor(val country: String? = null, val pattern: Regex = Regex("[A-Za-z0-9][A-Za-z0-9 -]{1,9}"))
