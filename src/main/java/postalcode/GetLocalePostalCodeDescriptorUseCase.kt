/*
 * Builds the postal-code descriptor for a locale's country, with a validating pattern for the
 * listed countries only.
 */
package postalcode

import java.util.Locale
import og.PostalCodeDescriptor

/** The postal-code descriptor of a locale's country. */
interface GetLocalePostalCodeDescriptorUseCase {
    operator fun invoke(locale: Locale): PostalCodeDescriptor
}

class GetLocalePostalCodeDescriptorUseCaseImpl : GetLocalePostalCodeDescriptorUseCase {
    /**
     * Looks the country up in PATTERNS: a GB locale gets a descriptor holding the GB regex, while
     * an FR locale gets the one-argument descriptor with no pattern.
     */
    override fun invoke(locale: Locale) =
        PATTERNS[locale.country]?.let { PostalCodeDescriptor(locale.country, Regex(it)) } ?: PostalCodeDescriptor(locale.country)

    private companion object {
        val PATTERNS = mapOf(
            "US" to "\\d{5}(-\\d{4})?",
            "CA" to "[A-Za-z]\\d[A-Za-z] ?\\d[A-Za-z]\\d",
            "GB" to "[A-Za-z]{1,2}\\d[A-Za-z\\d]? ?\\d[A-Za-z]{2}",
            "NL" to "\\d{4} ?[A-Za-z]{2}",
        )
    }
}
