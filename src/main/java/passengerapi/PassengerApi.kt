/*
 * Declares the Retrofit booking endpoints under v2, where every path id is a booking id. Each
 * suspending call returns the raw Response, so callers read the status and error body themselves
 * instead of catching an exception. Create and update share one request body type.
 */
package passengerapi

import com.belronex.core.data.model.booking.network.Booking
import com.belronex.core.data.model.booking.network.BookingFlightInfo
import com.belronex.core.data.model.booking.network.BookingRating
import com.belronex.core.data.model.booking.network.ConfirmBookingResponse
import com.belronex.core.data.model.booking.network.CreateUpdateBookingRequestBody
import com.belronex.core.data.model.booking.network.MonetaryAmount
import com.belronex.core.data.model.booking.network.RequestBookingResponse
import com.belronex.core.data.model.booking.network.RideStep
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Bookings and rides: request, confirm, track, edit and cancel. Failures carry a JSON body
 * {"code", "message"}; booking commands answer BOOKING-COMMAND-xx codes.
 */
interface PassengerApi {
    /**
     * Creates a booking from the request body; confirmBooking is a separate call on the booking's
     * id.
     */
    @POST("v2/bookings")
    suspend fun createBooking(@Body body: CreateUpdateBookingRequestBody): Response<RequestBookingResponse>

    @POST("v2/bookings/{id}/confirm")
    suspend fun confirmBooking(@Path("id") id: String): Response<ConfirmBookingResponse>

    /** The booking as it is now; polled while the ride runs. */
    @GET("v2/bookings/{id}")
    suspend fun getBooking(@Path("id") id: String): Response<Booking>

    /** Edits a booking that is not dispatched yet (a pre-booking). */
    @PUT("v2/bookings/{id}")
    suspend fun updateBooking(@Path("id") id: String, @Body body: CreateUpdateBookingRequestBody): Response<Booking>

    /** Cancels, charging the booking's prematureCancellationFee where it has one. */
    @POST("v2/bookings/{id}/cancel")
    suspend fun cancelBooking(@Path("id") id: String): Response<Void>

    /** [filter]: "active" (rides), "scheduled" (pre-bookings) or "past" (history). */
    @GET("v2/bookings")
    suspend fun getBookings(@Query("filter") filter: String): Response<List<Booking>>

    /**
     * Returns only the ride's current step, as a RideStep, rather than the whole booking.
     */
    @GET("v2/bookings/{id}/step")
    suspend fun getRideStep(@Path("id") id: String): Response<RideStep>

    /**
     * Replaces the booking's flight details; the answer is the flight info as stored.
     */
    @PUT("v2/bookings/{id}/flight")
    suspend fun updateFlightInfo(@Path("id") id: String, @Body body: BookingFlightInfo): Response<BookingFlightInfo>

    /** Tips the driver of a running or completed ride; answers the booking. */
    @PUT("v2/bookings/{id}/tip")
    suspend fun setTip(@Path("id") id: String, @Body tip: MonetaryAmount): Response<Booking>

    /**
     * Sends a rating; success has no body, hence Void.
     */
    @POST("v2/bookings/{id}/ratings")
    suspend fun rateBooking(@Path("id") id: String, @Body rating: BookingRating): Response<Void>
}
