/*
 * Implements the core API's logout against the user service and the local user cache, and turns
 * Google Pay tokens into payment methods through the secondary API. A token whose reply cannot be
 * converted gives a CardLookupFailure. session.SessionRepository is another name for this same
 * class.
 */
package session

import com.belronex.core.data.model.payment.GooglePayRequestBody
import core.CoreApi
import errors.DataError
import payment.PaymentMethod
import repository.fetch
import repository.toPaymentMethod
import results.CardLookupResult
import secondaryapi.SecondaryPassengerApi
import java.io.IOException
import results.PaymentMethodDeleteResult
import user.data.UserDataSource
import user.data.UserRemoteService

/**
 * The user's session: logging out ends it on the backend and forgets the account kept on the device;
 * a Google Pay token becomes a payment method of the user.
 */
class SessionStore(private val service: UserRemoteService, private val userCache: UserDataSource, private val api: SecondaryPassengerApi) : CoreApi {
    /**
     * The cached user is cleared only after a successful response, and that call's result is
     * returned. An HTTP error becomes a Failure carrying the status, e.g. "HTTP 401", and an
     * IOException becomes a Failure carrying its text; in both cases the cache is left as it was.
     * Other exceptions propagate.
     */
    override suspend fun logout(): PaymentMethodDeleteResult = try {
        val response = service.logout()
        if (response.isSuccessful) userCache.clearUser() else PaymentMethodDeleteResult.Failure(DataError("HTTP ${response.code()}"))
    } catch (e: IOException) {
        PaymentMethodDeleteResult.Failure(DataError(e.toString()))
    }

    /** The payment method that a Google Pay token gives. */
    suspend fun fetchPaymentMethod(token: String): CardLookupResult<PaymentMethod> = when (val method = fetch { api.addGooglePay(GooglePayRequestBody(token)) }) {
        is CardLookupResult.CardLookupSuccess -> toPaymentMethod(method.value)?.let { CardLookupResult.CardLookupSuccess(it) } ?: CardLookupResult.CardLookupFailure()
        is CardLookupResult.CardLookupFailure -> method
    }
}

/**
 * This alias is a different type from sessiondata.SessionRepository, which is its own class.
 */
typealias SessionRepository = SessionStore
