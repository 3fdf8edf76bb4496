/*
 * Registers the current push token through the user data source and returns that source's result.
 */
package device

import com.belronex.core.data.model.user.RegisterDeviceRequestBody
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import errors.DataError
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.PaymentMethodDeleteResult
import user.data.UserDataSource

/** Registers this device for push messages on the user's account, under its current push token. */
class UpdateDeviceUseCase(private val users: UserDataSource, private val messaging: FirebaseMessaging) {
    suspend operator fun invoke(): PaymentMethodDeleteResult = try {
        // Tasks.await blocks until the token task finishes, so it runs on the IO dispatcher rather
        // than the caller's thread.
        val token = withContext(Dispatchers.IO) { Tasks.await(messaging.token) }
        users.registerDevice(RegisterDeviceRequestBody(token))
    } catch (e: ExecutionException) {
        // A failed token task arrives as an ExecutionException and becomes a Failure holding the
        // cause's text.
        PaymentMethodDeleteResult.Failure(DataError(e.cause.toString()))
    }
}
