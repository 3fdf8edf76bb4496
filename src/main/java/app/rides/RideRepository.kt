/*
 * Wraps PassengerApi calls in the shared fetch and action helpers, which turn responses into
 * results. Calls about one booking use the id that BookingRepository holds at call time. save
 * writes to BookingRepository, and the other overrides go to the API. setTip both returns its
 * result and posts it to tipState for observers.
 */
package app.rides

import addressdata.fetch
import app.booking.mapper.toCreateBookingRequest
import app.booking.mapper.toDomainBooking
import app.data.prebooking.PrebookingRepository
import br.OptionData
import com.belronex.core.data.model.booking.network.BookingEntityType
import com.belronex.core.data.model.booking.network.BookingRating
import com.belronex.core.data.model.booking.network.MonetaryAmount
import com.belronex.klmtaxis.R
import android.content.Context
import androidx.lifecycle.MutableLiveData
import events.Resource
import formatting.PriceFormatter
import passengerapi.PassengerApi
import repository.BookingRepository
import repository.action
import ride.RideTrackingState
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import trips.TripApi
import zt.TipResult

/**
 * The user's rides at the backend: the running ones, the tip and rating of the current booking,
 * and the current booking as a pre-booking. [options] are the tips that the driver details offer;
 * [tipState] answers each tip sent.
 */
class RideRepository(
    private val api: PassengerApi,
    private val bookingRepository: BookingRepository,
    private val context: Context,
    private val formatPrice: PriceFormatter,
) : PrebookingRepository, TripApi {
    /**
     * Posted by refresh from an integer resource array, each entry becoming an amount and its
     * formatted price.
     */
    val options = MutableLiveData<List<OptionData>>()
    val tipState = MutableLiveData<Resource<TipResult>>()

    /**
     * Read on every access, so it follows the booking currently held; a null id becomes an empty
     * string instead of throwing.
     */
    private val bookingId get() = bookingRepository.getBooking().elnoViaState.id.orEmpty()

    /** The user's running rides. */
    suspend fun fetch() = fetch({ api.getBookings("active") }) { it }

    /** Reads the tips offered again. */
    fun refresh() = options.postValue(context.resources.getIntArray(R.array.tip_options).map { OptionData(it.toDouble(), formatPrice(it.toDouble())) })

    /** Tips the driver of the current booking [amount] in the app's currency. */
    suspend fun setTip(amount: Double): TipResult {
        // Uses the tip amount from the response, or the requested amount if the response has none;
        // for example, asking for 5.0 with a null tip gives 5.0.
        val result = fetch({ api.setTip(bookingId, MonetaryAmount(amount, context.getString(R.string.currency_iso_code))) }) { it.tip?.amount ?: amount }
        // Any result other than Success becomes Failure; the same value is returned and posted
        // wrapped in a Resource.
        return (if (result is CardLookupResult.Success) TipResult.Success(result.value) else TipResult.Failure).also { tipState.postValue(Resource(it)) }
    }

    override suspend fun get() = fetch({ api.getBooking(bookingId) }, ::toDomainBooking)

    /**
     * The booking must have a non-null id, or the !! throws before any request is made.
     */
    override suspend fun update(booking: RideTrackingState) = fetch({ api.updateBooking(booking.id!!, toCreateBookingRequest(booking, null).body) }, ::toDomainBooking)

    override suspend fun cancel(id: String) = action { api.cancelBooking(id) }

    /**
     * Updates only the booking held in BookingRepository; no request is sent.
     */
    override fun save(booking: RideTrackingState) = bookingRepository.update(booking)

    /** Rates the current booking from 1 to 5. */
    suspend fun rate(rate: Int): PaymentMethodDeleteResult = action { api.rateBooking(bookingId, BookingRating(BookingEntityType.booking, rate)) }
}
