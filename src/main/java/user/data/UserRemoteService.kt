/*
 * Declares the Retrofit endpoints for the signed-in user's account, with paths relative to the
 * configured base URL. Each method is a suspend call returning a raw Response, so non-2xx statuses
 * arrive as responses for the caller to check instead of being thrown.
 */
package user.data

import com.belronex.core.data.model.user.RegisterDeviceRequestBody
import com.belronex.core.data.model.user.User
import com.belronex.core.data.model.user.VerifyEmailRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserRemoteService {
    @GET("v1/me")
    suspend fun getUser(): Response<User>

    /**
     * Sends lang as a query parameter and the whole User as the request body; the reply carries
     * only a status.
     */
    @PUT("v2/me")
    suspend fun updateUser(
        @Query("lang") lang: String,
        @Body updateUser: User,
    ): Response<Void>

    @DELETE("v1/me")
    suspend fun deleteUserAccount(): Response<Void>

    /** Ends this device's session. */
    @DELETE("v1/me/session")
    suspend fun logout(): Response<Void>

    @POST("v2/me/devices")
    suspend fun registerDevice(
        @Body registerDeviceRequestBody: RegisterDeviceRequestBody,
    ): Response<Void>

    @POST("v1/emails/verify")
    suspend fun verifyEmail(
        @Body verifyEmailBody: VerifyEmailRequestBody,
    ): Response<Void>
}
