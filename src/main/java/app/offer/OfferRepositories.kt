/*
 * Wraps backend calls for the offer screen in fetch, which turns each call into a
 * CardLookupResult. OfferRepository uses the legacy API for fleets, offers and fares, and writes
 * the chosen offer into the current booking through BookingRepository. BookingService uses the
 * passenger API to create and confirm bookings, and the secondary API to turn a wallet token into
 * a payment method. The private map passes a success's value through a transform and passes
 * failures on unchanged.
 */
package app.offer

import app.booking.mapper.toBookingLocation
import app.booking.mapper.toBookingLocations
import app.booking.mapper.OfferMapper
import booking.Offer
import com.belronex.core.data.model.offer.OfferRequestBody
import com.belronex.core.data.model.payment.GooglePayRequestBody
import legacyapi.LegacyPassengerApi
import location.Coordinates
import passengerapi.PassengerApi
import repository.BookingRepository
import repository.fetch
import repository.toPaymentMethod
import results.CardLookupResult
import ride.CreateBookingCommand
import ride.RideTrackingState
import secondaryapi.SecondaryPassengerApi
import util.toDate

/** The fleets and their offers and fares for a journey, and the offer chosen for the current booking. */
class OfferRepository(private val api: LegacyPassengerApi, private val bookingRepository: BookingRepository) {
    /**
     * Fleets near the given point, sent as its latitude and longitude.
     */
    suspend fun getFleets(at: Coordinates) = fetch { api.getFleets(at.latitude, at.longitude) }

    /** Each offer with the seconds until its taxi is at the pickup. */
    suspend fun getOffers(booking: RideTrackingState): CardLookupResult<List<Pair<Offer, Long?>>> = when (val result = fetch {
        // The request carries the origin, destination, stops and pickup time, and a null pickup
        // time is sent as null. On success, offers that OfferMapper cannot map are dropped, and
        // each kept offer is paired with its raw etaSeconds.
        api.getOffers(
            OfferRequestBody(toBookingLocation(booking.origin), toBookingLocation(booking.destination), toBookingLocations(booking.waypoints), booking.pickupTime?.toDate())
        )
    }) {
        is CardLookupResult.Success -> CardLookupResult.Success(result.value.mapNotNull { offer -> OfferMapper.toOffer(offer)?.let { it to offer.etaSeconds } })
        is CardLookupResult.Failure -> result
    }

    /**
     * The fare of one offer, looked up by its id.
     */
    suspend fun fetchFare(offer: Offer) = fetch { api.getFare(offer.id) }

    /**
     * Copies the current booking state with the offer replaced; null clears the offer.
     */
    fun save(offer: Offer?) = bookingRepository.update(bookingRepository.getBooking().elnoViaState.copy(offer = offer))
}

/** Bookings at the backend: request and confirm (the pre-booking's read, edit and cancel are app.rides.RideRepository's); and a wallet payment's method. */
class BookingService(private val api: PassengerApi, private val paymentApi: SecondaryPassengerApi) {
    suspend fun create(command: CreateBookingCommand) = fetch { api.createBooking(command.body) }

    suspend fun confirm(id: String) = fetch { api.confirmBooking(id) }

    /**
     * The wallet token is registered as a payment method, and a success is converted with
     * toPaymentMethod, which must give a non-null method here.
     */
    suspend fun fetchPaymentMethod(token: String) = fetch { paymentApi.addGooglePay(GooglePayRequestBody(token)) }.map { toPaymentMethod(it)!! }
}

/**
 * A failure keeps its error; only the success type changes.
 */
private inline fun <T, R> CardLookupResult<T>.map(transform: (T) -> R): CardLookupResult<R> = when (this) {
    is CardLookupResult.Success -> CardLookupResult.Success(transform(value))
    is CardLookupResult.Failure -> this
}
