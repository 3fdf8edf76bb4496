/*
 * Implements the user profile API over UserRemoteService calls that return Retrofit responses.
 * getUser turns a body into success, and the writes share action, which looks only at the status.
 * Both turn an IOException into a failure that carries the exception's text. HTTP errors go
 * through error, which parses the error body with the shared Gson.
 */
package user.data

import com.belronex.core.data.model.user.RegisterDeviceRequestBody
import com.belronex.core.data.model.user.User
import com.belronex.core.data.model.user.VerifyEmailRequestBody
import errors.DataError
import http.CallFactories
import java.io.IOException
import profileapi.UserProfileApi
import results.CardLookupResult
import results.CardLookupResult.CardLookupFailure
import results.CardLookupResult.CardLookupSuccess
import results.PaymentMethodDeleteResult
import retrofit2.Response

/**
 * The user's account on the backend. An HTTP error gives a failure with the server's code and
 * message; a call that doesn't reach the server gives one with the cause.
 */
class RemoteUserDataSource(private val service: UserRemoteService) : UserProfileApi {

    /**
     * A null body goes through error, whether the status was an error or the success body was
     * empty.
     */
    override suspend fun getUser(): CardLookupResult<User> = try {
        val response = service.getUser()
        response.body()?.let { CardLookupSuccess(it) } ?: CardLookupFailure(error(response))
    } catch (e: IOException) {
        // Only IOException is caught; any other exception reaches the caller.
        CardLookupFailure(DataError(e.toString()))
    }

    override suspend fun saveUser(user: User, lang: String) = action { service.updateUser(lang, user) }

    /** The backend keeps no copy to clear; deleteUserAccount removes the account. */
    override suspend fun clearUser(): PaymentMethodDeleteResult =
        PaymentMethodDeleteResult.Failure(DataError("cannot clear the user on the remote data source"))

    override suspend fun registerDevice(registerDeviceRequestBody: RegisterDeviceRequestBody) =
        action { service.registerDevice(registerDeviceRequestBody) }

    override suspend fun deleteUserAccount() = action { service.deleteUserAccount() }

    override suspend fun verifyEmail(verifyEmailBody: VerifyEmailRequestBody) = action { service.verifyEmail(verifyEmailBody) }

    /**
     * The responses have Void bodies, so only the 2xx status decides success.
     */
    private suspend fun action(call: suspend () -> Response<Void>): PaymentMethodDeleteResult = try {
        val response = call()
        if (response.isSuccessful) PaymentMethodDeleteResult.Success else PaymentMethodDeleteResult.Failure(error(response))
    } catch (e: IOException) {
        PaymentMethodDeleteResult.Failure(DataError(e.toString()))
    }

    /** The server's {"code", "message"}, or the status where the body says nothing. */
    private fun error(response: Response<*>): DataError =
        runCatching { CallFactories.gson.fromJson(response.errorBody()?.string(), DataError::class.java) }.getOrNull()
            ?: DataError("HTTP ${response.code()}")
}
