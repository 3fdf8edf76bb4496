/*
 * Retrofit interface: each suspend method is one HTTP call relative to the base URL of the
 * Retrofit instance that creates it. Every method returns the raw Response, so callers check the
 * status and read the body themselves. The payment calls list, add, read, update and delete
 * payment methods and set the default one. The pairing calls take the pairing id in their path.
 * Retrofit leaves out a query parameter whose value is null, so a fare request without coordinates
 * sends neither lat nor lng.
 */
package secondaryapi

import com.belronex.core.data.model.booking.network.Booking
import com.belronex.core.data.model.offer.NetworkFare
import com.belronex.core.data.model.pairing.PairingBookingRequestBody
import com.belronex.core.data.model.pairing.PairingBookingResponse
import com.belronex.core.data.model.pairing.PairingCodeRequestBody
import com.belronex.core.data.model.pairing.PairingResponse
import com.belronex.core.data.model.payment.CardRequestBody
import com.belronex.core.data.model.payment.DefaultPaymentMethodRequestBody
import com.belronex.core.data.model.payment.GooglePayRequestBody
import com.belronex.core.data.model.payment.NetworkPaymentMethod
import com.belronex.core.data.model.payment.PaymentMethodsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Payment methods and cards, communication languages, and pairing with a taxi on the street.
 */
interface SecondaryPassengerApi {
    /**
     * The reply is a wrapper type, not a bare list; callers convert it.
     */
    @GET("v1/payment-methods")
    suspend fun getPaymentMethods(): Response<PaymentMethodsResponse>

    /**
     * SaveCreditCardUseCase calls this for cards whose id is DomainCard.NEW_CARD_ID; updates use
     * the same body type.
     */
    @POST("v1/payment-methods/cards")
    suspend fun addCard(@Body card: CardRequestBody): Response<NetworkPaymentMethod>

    /**
     * Reads one card by id, in the same payment-method shape that add and update return.
     */
    @GET("v1/payment-methods/cards/{id}")
    suspend fun getCard(@Path("id") id: String): Response<NetworkPaymentMethod>

    /**
     * The path carries the saved card's id, and the body carries all the card fields again.
     */
    @PUT("v1/payment-methods/cards/{id}")
    suspend fun updateCard(@Path("id") id: String, @Body card: CardRequestBody): Response<NetworkPaymentMethod>

    /**
     * Registers a Google Pay token as a payment method; SessionStore.fetchPaymentMethod calls
     * this.
     */
    @POST("v1/payment-methods/google-pay")
    suspend fun addGooglePay(@Body body: GooglePayRequestBody): Response<NetworkPaymentMethod>

    /**
     * The path has no cards segment, so it takes the id of any payment method. Response<Void> has
     * no body, so only the status matters.
     */
    @DELETE("v1/payment-methods/{id}")
    suspend fun deletePaymentMethod(@Path("id") id: String): Response<Void>

    /**
     * The request body names the new default; no id goes in the path.
     */
    @PUT("v1/payment-methods/default")
    suspend fun selectPaymentMethod(@Body body: DefaultPaymentMethodRequestBody): Response<Void>

    /** Language tags, e.g. "nl"; the user's own is [com.belronex.core.data.model.user.User.language]. */
    @GET("v1/communication-languages")
    suspend fun getCommunicationLanguages(): Response<List<String>>

    /**
     * The pairing code travels in the request body, not in the URL.
     */
    @POST("v1/pairings")
    suspend fun validatePairingCode(@Body body: PairingCodeRequestBody): Response<PairingResponse>

    /** The ride in the taxi paired last, while it runs. */
    @GET("v1/pairings/current")
    suspend fun getCurrentPairedBooking(): Response<Booking>

    /** The paired ride's fare to the destination at [latitude], [longitude] (the base fare without one). */
    @GET("v1/pairings/{id}/fare")
    suspend fun getPairedFare(@Path("id") pairingId: String, @Query("lat") latitude: Double?, @Query("lng") longitude: Double?): Response<NetworkFare>

    /** Pays the paired ride with [body]'s payment, to its destination. */
    @POST("v1/pairings/{id}/booking")
    suspend fun requestPairedBooking(@Path("id") pairingId: String, @Body body: PairingBookingRequestBody): Response<PairingBookingResponse>
}
