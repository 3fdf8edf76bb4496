/*
 * Builds one country-only locale for each ISO country code and sorts them by the country's name in
 * the default locale.
 */
package locale

import java.util.Locale

/** The countries a card's billing address can be in, one locale each, by their names. */
interface GetLocaleListUseCase {
    suspend operator fun invoke(): List<Locale>
}

class GetLocaleListUseCaseImpl : GetLocaleListUseCase {
    override suspend fun invoke(): List<Locale> = Locale.getISOCountries().map { Locale("", it) }.sortedBy { it.displayCountry }
}
