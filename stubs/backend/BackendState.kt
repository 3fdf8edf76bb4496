/**
 * The stand-in backend's data (see StandInBackend): the places it knows, its fleets and taxis,
 * and what the endpoints create. Positions in degrees, distances in kilometres.
 */
package backend

import com.belronex.core.data.model.address.NetworkAddress
import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingPaymentType
import com.belronex.core.data.model.booking.network.BookingVehicle
import com.belronex.core.data.model.offer.NetworkCoupon
import com.belronex.core.data.model.offer.NetworkFare
import com.belronex.core.data.model.payment.NetworkPaymentMethod
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class Place(row: List<String>) {
    val id = row[0]
    val description = row[1]
    val latitude = row[2].toDouble()
    val longitude = row[3].toDouble()
    val type = row[4]
    fun toAddress() = NetworkAddress(id, description, latitude, longitude, listOf(type))
    fun toLocation() = BookingLocation(latitude, longitude, description, listOf(type))
}

class Fleet(val id: String, val name: String, val baseFare: Double, val perKm: Double, val acceptsCash: Boolean, val fareType: String)

/** A taxi, its driver and the code it shows for pairing; a free one drives a loop around its stand. */
class Taxi(row: List<String>) {
    val id = row[0]
    val driver = row[1]
    val license = row[2]
    val phone = row[3]
    val fleetId = row[4]
    val vehicle = BookingVehicle("V$id", row[5], row[6], row[7].toInt(), row[8], row[9], row[2])
    val code = row[10]
    var latitude = row[11].toDouble()
    var longitude = row[12].toDouble()
    private var heading = id.last().code.toDouble()
    var bookingId: String? = null

    fun move() {
        heading += 0.35
        latitude += STEP * cos(heading)
        longitude += STEP * sin(heading) / cos(Math.toRadians(latitude))
    }

    fun moveTo(location: BookingLocation?) {
        latitude = location?.latitude ?: latitude
        longitude = location?.longitude ?: longitude
    }

    fun position() = BookingLocation(latitude, longitude)

    private companion object {
        const val STEP = 0.0005
    }
}

class BackendState {
    val places = """
        P1|Amsterdam Centraal, Stationsplein, Amsterdam|52.3791|4.9003|train_station
        P2|Dam Square, Dam, Amsterdam|52.3731|4.8926|point_of_interest
        P3|Rijksmuseum, Museumstraat 1, Amsterdam|52.3600|4.8852|museum
        P4|Vondelpark, Stadhouderskade, Amsterdam|52.3580|4.8686|park
        P5|Amsterdam Zuid, Zuidplein, Amsterdam|52.3389|4.8730|train_station
        P6|RAI Amsterdam, Europaplein 24, Amsterdam|52.3417|4.8887|point_of_interest
        P7|Amsterdam Sloterdijk, Piarcoplein, Amsterdam|52.3889|4.8378|train_station
        P8|Schiphol Airport, Evert van de Beekstraat, Schiphol|52.3105|4.7683|airport
    """.trimIndent().lines().map { Place(it.split('|')) }

    val fleets = listOf(
        Fleet("standard", "Taxi", 3.0, 2.2, true, "FIXED"),
        Fleet("business", "Business", 5.0, 3.1, false, "FIXED"),
        Fleet("van", "Van", 4.0, 2.6, true, "RANGE"),
    )

    val taxis = """
        T1|Sanne de Vries|TX-1021|+31201110001|standard|Toyota|Prius|2021|White|12-ABC-3|4711|52.3780|4.8990
        T2|Daan Bakker|TX-1022|+31201110002|standard|Skoda|Octavia|2020|Black|34-DEF-5|5822|52.3725|4.8950
        T3|Emma Visser|TX-1023|+31201110003|standard|Tesla|Model 3|2022|Grey|56-GHJ-7|6933|52.3610|4.8840
        T4|Lucas Smit|TX-1024|+31201110004|business|Mercedes-Benz|E-Class|2023|Black|78-XYZ-9|7044|52.3395|4.8740
        T5|Julia Meijer|TX-1025|+31201110005|van|Volkswagen|Transporter|2019|Blue|90-NPR-1|8155|52.3800|4.9020
        T6|Noah de Boer|TX-1026|+31201110006|standard|Toyota|Corolla|2021|White|11-STV-2|9266|52.3110|4.7690
    """.trimIndent().lines().map { Taxi(it.split('|')) }

    val rides = LinkedHashMap<String, Ride>()
    val offers = HashMap<String, JourneyOffer>()
    /** The user's coupons, by code. */
    val coupons = LinkedHashMap<String, NetworkCoupon>()
    val paymentMethods = linkedMapOf("cash" to NetworkPaymentMethod("cash", BookingPaymentType.cash))
    var defaultPaymentMethod = "cash"
    private var lastId = 0

    fun newId(prefix: String) = prefix + ++lastId

    fun fleet(id: String?) = fleets.firstOrNull { it.id == id }

    /** The nearest free taxi (of the fleet, if one is given) within reach of the point. */
    fun freeTaxiNear(location: BookingLocation?, fleetId: String? = null): Taxi? {
        val latitude = location?.latitude ?: return null
        val longitude = location.longitude ?: return null
        return taxis.filter { it.bookingId == null && (fleetId == null || it.fleetId == fleetId) }
            .map { it to distanceKm(latitude, longitude, it.latitude, it.longitude) }
            .filter { it.second <= REACH_KM }
            .minByOrNull { it.second }?.first
    }

    fun placeNear(latitude: Double, longitude: Double): Place? =
        places.minByOrNull { distanceKm(latitude, longitude, it.latitude, it.longitude) }
            ?.takeIf { distanceKm(latitude, longitude, it.latitude, it.longitude) <= 1.0 }

    /**
     * The fleet's fare over the journey's stops: base plus the distance (straight lines times a road
     * factor) at its rate; without a destination only the base is known (ESTIMATED).
     */
    fun fare(fleet: Fleet, origin: BookingLocation?, destination: BookingLocation?, waypoints: List<BookingLocation>?): NetworkFare {
        if (destination?.latitude == null) return NetworkFare("ESTIMATED", fleet.baseFare, currency = CURRENCY)
        val stops = listOfNotNull(origin) + waypoints.orEmpty() + destination
        val km = stops.zipWithNext().sumOf { (a, b) -> distanceKm(a.latitude!!, a.longitude!!, b.latitude!!, b.longitude!!) } * 1.3
        val amount = round2(fleet.baseFare + fleet.perKm * km)
        return if (fleet.fareType == "RANGE") NetworkFare("RANGE", amount, round2(amount * 0.9), round2(amount * 1.2), CURRENCY)
        else NetworkFare("FIXED", amount, currency = CURRENCY)
    }

    companion object {
        const val REACH_KM = 8.0
        const val CURRENCY = "EUR"
        val ZONE: ZoneId = ZoneId.of("Europe/Amsterdam")
    }
}

fun now(): ZonedDateTime = ZonedDateTime.now(BackendState.ZONE)

fun round2(value: Double) = (value * 100).roundToLong() / 100.0

/** Seconds to drive [km] in town. */
fun driveSeconds(km: Double) = (km / 30 * 3600).roundToLong()

fun distanceKm(latitude1: Double, longitude1: Double, latitude2: Double, longitude2: Double): Double {
    val dLat = Math.toRadians(latitude2 - latitude1)
    val dLng = Math.toRadians(longitude2 - longitude1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(latitude1)) * cos(Math.toRadians(latitude2)) * sin(dLng / 2).pow(2)
    return 2 * 6371 * asin(sqrt(a))
}
