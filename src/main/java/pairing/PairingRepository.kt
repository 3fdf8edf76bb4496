/*
 * Talks to the secondary API for street pairing. Validating a code stores the pairing id, which
 * the fare call then sends, while the current booking is read on its own. Every call turns
 * IOException into a failure and uses error() for server replies without a body.
 */
package pairing

import booking.CurrentBookingResult
import com.belronex.core.data.model.pairing.PairingCodeRequestBody
import com.belronex.core.domain.model.address.DomainAddress
import errors.DataError
import fareoffer.FareOfferDomain
import fareoffer.FareOfferTypeDomain
import http.CallFactories
import java.io.IOException
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import retrofit2.Response
import ride.DriverItem
import ride.RideTrackingState
import ride.Vehicle
import secondaryapi.SecondaryPassengerApi

/** The pairing with a taxi met on the street by the code it shows: the ride in it and its fare. */
class PairingRepository(private val api: SecondaryPassengerApi) {
    /** The pairing made last. */
    var pairingId: String? = null
        /**
         * Set only by a successful validateCode; a failed validation leaves the previous id in
         * place.
         */
        private set

    suspend fun validateCode(code: String): PaymentMethodDeleteResult = try {
        val response = api.validatePairingCode(PairingCodeRequestBody(code))
        // When there is no body, the elvis returns Failure before the assignment runs.
        pairingId = response.body()?.pairingId ?: return PaymentMethodDeleteResult.Failure(response.error())
        PaymentMethodDeleteResult.Success
    } catch (e: IOException) {
        PaymentMethodDeleteResult.Failure(DataError(e.toString()))
    }

    /** The ride in the paired taxi: where it is, its driver and vehicle. */
    suspend fun getCurrentBooking(): CurrentBookingResult = try {
        val response = api.getCurrentPairedBooking()
        // Only the id, origin text, driver and vehicle are copied; every other field of
        // RideTrackingState keeps its default.
        response.body()?.let { booking ->
            CurrentBookingResult.Success(
                RideTrackingState(
                    id = booking.id,
                    origin = booking.origin?.let { DomainAddress(description = it.address.orEmpty()) },
                    driver = booking.driver?.let { DriverItem(it.ref, it.name, it.license, it.pictureUrl) },
                    vehicle = booking.vehicle?.let { Vehicle(it.id, it.make, it.model, it.year, it.colour, it.plate, it.licenceRegistration) },
                )
            )
        } ?: CurrentBookingResult.Error(response.error())
    } catch (e: IOException) {
        // A transport failure gives Failure, while a reply without a body gives Error, so callers
        // can tell the two apart.
        CurrentBookingResult.Failure(DataError(e.toString()))
    }

    /** The fare of the paired ride to [destination]. */
    suspend fun getFare(destination: DomainAddress?): CardLookupResult<FareOfferDomain> = try {
        // The coordinates are null when there is no destination or when the destination has no
        // coordinates.
        val response = api.getPairedFare(pairingId.orEmpty(), destination?.coordinates?.latitude, destination?.coordinates?.longitude)
        response.body()?.let {
            // A null type fails the !!, and a type that is not a FareOfferTypeDomain name makes
            // valueOf throw; neither is an IOException, so both reach the caller.
            CardLookupResult.CardLookupSuccess(FareOfferDomain(FareOfferTypeDomain.valueOf(it.type!!), it.amount, it.minAmount, it.maxAmount, it.currency))
        } ?: CardLookupResult.CardLookupFailure(response.error())
    } catch (e: IOException) {
        CardLookupResult.CardLookupFailure(DataError(e.toString()))
    }
}

/** The server's {"code", "message"}, or the status where the body says nothing. */
fun Response<*>.error(): DataError =
    runCatching { CallFactories.gson.fromJson(errorBody()?.string(), DataError::class.java) }.getOrNull() ?: DataError("HTTP ${code()}")
