/*
 * Declares the user-account operations that both stores share. getUser answers the account or a
 * failure, and every write answers Success or a Failure with a DataError, so callers can treat the
 * cache and the backend alike.
 */
package user.data

import app.user.UserRepository
import com.belronex.core.data.model.user.RegisterDeviceRequestBody
import com.belronex.core.data.model.user.User
import com.belronex.core.data.model.user.VerifyEmailRequestBody
import result.CardLookupResult
import result.PaymentMethodDeleteResult

/**
 * Where the user's account is kept: the cache (InMemoryUserDataSource) or the backend
 * (RemoteUserDataSource); the providers' UserRepository.
 */
interface UserDataSource : UserRepository {
    suspend fun getUser(): CardLookupResult<User>

    suspend fun saveUser(user: User, lang: String): PaymentMethodDeleteResult

    /**
     * The remote store fails this call every time.
     */
    suspend fun clearUser(): PaymentMethodDeleteResult

    suspend fun registerDevice(registerDeviceRequestBody: RegisterDeviceRequestBody): PaymentMethodDeleteResult

    suspend fun deleteUserAccount(): PaymentMethodDeleteResult

    suspend fun verifyEmail(verifyEmailBody: VerifyEmailRequestBody): PaymentMethodDeleteResult
}
