/*
 * Keeps at most one User in a field, so the data lasts only as long as this instance. Saving
 * replaces the user, clearing sets it to null, and getUser fails while it is null. Registering a
 * device, deleting the account and verifying email always return Failure and leave the stored user
 * as it is.
 */
package user.data

import com.belronex.core.data.model.user.RegisterDeviceRequestBody
import com.belronex.core.data.model.user.User
import com.belronex.core.data.model.user.VerifyEmailRequestBody
import result.CardLookupResult
import results.CardLookupResult.CardLookupFailure
import results.CardLookupResult.CardLookupSuccess
import results.PaymentMethodDeleteResult
import errors.DataError
import storage.UserStorage

class InMemoryUserDataSource : UserStorage {

    private var user: User? = null

    /**
     * Returns the last saved user, or fails with "User cache not found" when nothing was saved or
     * after clearUser.
     */
    override suspend fun getUser(): CardLookupResult<User> = user?.let {
        CardLookupSuccess(it)
    } ?: CardLookupFailure(DataError("User cache not found"))

    /**
     * lang is ignored here; a second save overwrites the first, and the result is always Success.
     */
    override suspend fun saveUser(
        user: User,
        lang: String,
    ): PaymentMethodDeleteResult {
        this.user = user
        return PaymentMethodDeleteResult.Success
    }

    /**
     * Succeeds even when no user was stored.
     */
    override suspend fun clearUser(): PaymentMethodDeleteResult {
        user = null
        return PaymentMethodDeleteResult.Success
    }

    override suspend fun registerDevice(
        registerDeviceRequestBody: RegisterDeviceRequestBody,
    ): PaymentMethodDeleteResult =
        PaymentMethodDeleteResult.Failure(DataError("cannot register device on in memory data source"))

    override suspend fun deleteUserAccount(): PaymentMethodDeleteResult =
        PaymentMethodDeleteResult.Failure(DataError("cannot perform deleteUserAccount operation on in memory data source"))

    override suspend fun verifyEmail(
        verifyEmailBody: VerifyEmailRequestBody,
    ): PaymentMethodDeleteResult =
        PaymentMethodDeleteResult.Failure(DataError("cannot verify email on in memory data source"))
}
