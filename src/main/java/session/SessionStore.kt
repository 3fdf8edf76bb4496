package session

import errors.DataError
import java.io.IOException
import results.PaymentMethodDeleteResult
import user.data.UserDataSource
import user.data.UserRemoteService

/** The user's session: logging out ends it on the backend and forgets the account kept on the device. */
class SessionStore(private val service: UserRemoteService, private val userCache: UserDataSource) {
    suspend fun logout(): PaymentMethodDeleteResult = try {
        val response = service.logout()
        if (response.isSuccessful) userCache.clearUser() else PaymentMethodDeleteResult.Failure(DataError("HTTP ${response.code()}"))
    } catch (e: IOException) {
        PaymentMethodDeleteResult.Failure(DataError(e.toString()))
    }
}

typealias SessionRepository = SessionStore
