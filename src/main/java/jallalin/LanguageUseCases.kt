/*
 * Covers the language settings: the languages the backend offers, the user's current language, and
 * saving a new one. Expected failures come back as result values rather than exceptions. Saving
 * reads the user first, then writes the user back with the new language tag.
 */
package jallalin

import errors.DataError
import java.io.IOException
import java.util.Locale
import languageapi.LanguageApi
import results.CardLookupResult
import results.CardLookupResult.CardLookupFailure
import results.CardLookupResult.CardLookupSuccess
import results.PaymentMethodDeleteResult
import secondaryapi.SecondaryPassengerApi
import user.data.UserDataSource

/** The languages that the backend can write to the user in; invoke and execute are the same call. */
class CommunicationLanguagesUseCase(private val api: SecondaryPassengerApi) : LanguageApi {
    suspend operator fun invoke(): CardLookupResult<List<Locale>> = try {
        val response = api.getCommunicationLanguages()
        // A response without a body becomes a failure naming its status code; otherwise each tag
        // becomes a Locale.
        response.body()?.let { tags -> CardLookupSuccess(tags.map(Locale::forLanguageTag)) } ?: CardLookupFailure(DataError("HTTP ${response.code()}"))
    } catch (e: IOException) {
        // Only I/O errors are turned into a failure; other exceptions propagate.
        CardLookupFailure(DataError(e.toString()))
    }

    override suspend fun execute() = invoke()
}

/** The user's communication language. */
class UserLanguageUseCase(private val userDataSource: UserDataSource) {
    suspend operator fun invoke(): CardLookupResult<Locale> = when (val user = userDataSource.getUser()) {
        is CardLookupSuccess -> CardLookupSuccess(Locale.forLanguageTag(user.value.language.orEmpty()))
        is CardLookupFailure -> user
    }
}

/** Sets the user's communication language to [Locale]'s. */
class LocaleTagUseCase(private val userDataSource: UserDataSource) {
    /**
     * When the user can't be loaded, the failure is returned and nothing is saved; otherwise
     * saveUser's result is returned as is.
     */
    suspend operator fun invoke(locale: Locale): PaymentMethodDeleteResult = when (val user = userDataSource.getUser()) {
        is CardLookupSuccess -> userDataSource.saveUser(user.value, locale.toLanguageTag())
        is CardLookupFailure -> PaymentMethodDeleteResult.Failure(user.error)
    }
}

/** The language's name in itself, e.g. "Nederlands". */
fun Locale.toDisplayName(): String = getDisplayLanguage(this).replaceFirstChar { it.titlecase(this) }
