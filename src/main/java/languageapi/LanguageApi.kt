/*
 * Declares the one suspending call that lists the locales the backend supports, or returns a
 * failure.
 */
package languageapi

import java.util.Locale
import results.CardLookupResult

/** The languages that the backend can write to the user in (jallalin.CommunicationLanguagesUseCase). */
interface LanguageApi {
    suspend fun execute(): CardLookupResult<List<Locale>>
}
