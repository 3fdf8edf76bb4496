/*
 * Declares the Retrofit endpoints for places, favourites, nearby taxis, fleets, offers, fares and
 * coupons. Each suspending call returns the raw Response, so an error status comes back as a value
 * rather than an exception, and callers must check the status and body themselves.
 */
package legacyapi

import com.belronex.core.data.model.address.NetworkAddress
import com.belronex.core.data.model.address.NetworkDriver
import com.belronex.core.data.model.address.NetworkFavourite
import com.belronex.core.data.model.offer.NetworkCoupon
import com.belronex.core.data.model.offer.NetworkFare
import com.belronex.core.data.model.offer.NetworkFleet
import com.belronex.core.data.model.offer.NetworkOffer
import com.belronex.core.data.model.offer.OfferRequestBody
import com.belronex.core.data.model.offer.PromoCodeRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Places and journeys: addresses, favourites, taxis around, fleets, offers and fares, coupons.
 */
interface LegacyPassengerApi {
    /** Places matching [query], nearest to the point first when one is given. */
    @GET("v1/addresses")
    suspend fun searchAddresses(
        @Query("query") query: String,
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?,
    ): Response<List<NetworkAddress>>

    /**
     * Fetches one place by its id.
     */
    @GET("v1/addresses/{id}")
    suspend fun getAddress(@Path("id") id: String): Response<NetworkAddress>

    /**
     * Reverse geocoding gives the place at the point, and unlike the search it needs both
     * coordinates.
     */
    @GET("v1/addresses/reverse")
    suspend fun reverseGeocode(@Query("lat") latitude: Double, @Query("lng") longitude: Double): Response<NetworkAddress>

    @GET("v1/favourites")
    suspend fun getFavourites(): Response<List<NetworkFavourite>>

    /**
     * Creates a favourite; the answer is the stored favourite as the server returns it.
     */
    @POST("v1/favourites")
    suspend fun addFavourite(@Body favourite: NetworkFavourite): Response<NetworkFavourite>

    /**
     * Replaces the favourite with the given id by the body sent.
     */
    @PUT("v1/favourites/{id}")
    suspend fun updateFavourite(@Path("id") id: String, @Body favourite: NetworkFavourite): Response<NetworkFavourite>

    /**
     * A successful delete has no body, hence Void.
     */
    @DELETE("v1/favourites/{id}")
    suspend fun deleteFavourite(@Path("id") id: String): Response<Void>

    /**
     * The taxis around the given point.
     */
    @GET("v1/drivers")
    suspend fun getDriversAround(@Query("lat") latitude: Double, @Query("lng") longitude: Double): Response<List<NetworkDriver>>

    /** The fleets with a taxi near the point. */
    @GET("v1/fleets")
    suspend fun getFleets(@Query("lat") latitude: Double, @Query("lng") longitude: Double): Response<List<NetworkFleet>>

    /**
     * Posts the journey and gets every offer for it; an offer's fare comes separately, by offer
     * id, through getFare.
     */
    @POST("v1/offers")
    suspend fun getOffers(@Body journey: OfferRequestBody): Response<List<NetworkOffer>>

    @GET("v1/offers/{id}/fare")
    suspend fun getFare(@Path("id") offerId: String): Response<NetworkFare>

    /**
     * The coupons the user holds.
     */
    @GET("v1/coupons")
    suspend fun getCoupons(): Response<List<NetworkCoupon>>

    /** Redeems a promo code into a coupon. */
    @POST("v1/coupons")
    suspend fun addPromoCode(@Body body: PromoCodeRequestBody): Response<NetworkCoupon>
}
