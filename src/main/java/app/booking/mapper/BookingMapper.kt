package app.booking.mapper

import com.belronex.core.data.model.booking.network.Booking
import com.belronex.core.data.model.booking.network.BookingDriver
import com.belronex.core.data.model.booking.network.BookingEntityType
import com.belronex.core.data.model.booking.network.BookingFlightInfo
import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingPayment
import com.belronex.core.data.model.booking.network.BookingPaymentType
import com.belronex.core.data.model.booking.network.BookingPricing
import com.belronex.core.data.model.booking.network.BookingProperties
import com.belronex.core.data.model.booking.network.BookingRating
import com.belronex.core.data.model.booking.network.BookingRequestPayment
import com.belronex.core.data.model.booking.network.BookingStatus
import com.belronex.core.data.model.booking.network.BookingVehicle
import com.belronex.core.data.model.booking.network.BookingWaitingType
import com.belronex.core.data.model.booking.network.ConfirmBookingResponse
import com.belronex.core.data.model.booking.network.CreateUpdateBookingRequestBody
import com.belronex.core.data.model.booking.network.PaymentMethodTypeV2
import com.belronex.core.data.model.booking.network.RequestBookingResponse
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.booking.DomainBookingPricing
import com.belronex.core.domain.model.payment.DomainCard
import payments.AccountType
import payments.ApplePay
import payments.BusinessInvoice
import payments.CashPayment
import payments.GooglePay
import payments.PaymentMethod
import flights.FlightInfo
import tips.Tip
import eta.Eta
import geo.Coordinates
import ride.BookingRequestResult
import ride.CreateBookingCommand
import ride.DriverItem
import ride.Rating
import ride.RideStatus
import ride.RideTrackingState
import ride.Vehicle
import ride.WaitingState
import command.CommandResult
import api.ApiError
import dates.parseDate
import services.toIds
import util.atTimezone
import util.combine
import util.toDate
import util.toZonedDateTime

fun toDomainAddress(location: BookingLocation?): DomainAddress? {
    return location?.let {
        // combine receives latitude and longitude, and its result is nullable. A null result
        // leaves the address without coordinates.
        val coordinates = combine(location.latitude, location.longitude) { latitude, longitude ->
            Coordinates(latitude = latitude, longitude = longitude)
        }
        // takeIf rejects both null and "". A blank string such as " " still counts as an address.
        val address = location.address.takeIf { !it.isNullOrEmpty() }

        // An address needs either coordinates or a non-empty description
        if (coordinates == null && address == null) {
            // return@let leaves only the let lambda. Its null then becomes the function's result.
            return@let null
        }

       // orEmpty turns a missing address into "". A location with only coordinates therefore gets
       // an empty description, not null.
       DomainAddress(
           description = location.address.orEmpty(),
           coordinates = coordinates,
           types = location.locationTypes,
       )
    }
}

/**
 * There is no validity check in this direction. Any non-null DomainAddress yields a
 * BookingLocation, and missing coordinates become null latitude and longitude.
 */
fun toBookingLocation(address: DomainAddress?): BookingLocation? {
    return address?.let {
        BookingLocation(
            latitude = it.coordinates?.latitude,
            longitude = it.coordinates?.longitude,
            address = it.description,
            locationTypes = it.types,
        )
    }
}

fun toBookingLocations(addresses: List<DomainAddress>?): List<BookingLocation>? {
    // toBookingLocation never returns null for a non-null element, so every address is kept. A
    // null list stays null and an empty list stays empty.
    return addresses?.mapNotNull { toBookingLocation(it) }
}

fun toDomainAddresses(locations: List<BookingLocation>?): List<DomainAddress>? {
    return locations?.mapNotNull { toDomainAddress(it) }
}

/**
 * hasDriver matters only for ENROUTE. For example, ENROUTE with no driver is still reported as
 * ASSIGNING_DRIVER. Any status not listed falls to UNKNOWN, the same as null.
 */
fun toBookingState(status: BookingStatus?, hasDriver: Boolean): RideStatus {
    return when (status) {
        null -> RideStatus.UNKNOWN

        BookingStatus.NEW, BookingStatus.ASSIGN, BookingStatus.BOOKED, BookingStatus.FOLLOWON ->
            RideStatus.ASSIGNING_DRIVER

        BookingStatus.ENROUTE -> if (hasDriver) RideStatus.PICKING_UP else RideStatus.ASSIGNING_DRIVER
        BookingStatus.ARRIVED -> RideStatus.ARRIVED_AT_PICKUP
        BookingStatus.MADECONTACT, BookingStatus.DROPPINGOFF -> RideStatus.DROPPING_OFF
        BookingStatus.NOSHOW -> RideStatus.NO_SHOW
        BookingStatus.CUSTOMER_CANCELLED, BookingStatus.DRIVER_CANCELLED, BookingStatus.DISPATCH_CANCELLED, BookingStatus.ARCHIVE_CUSTOMER_CANCELLED ->
            RideStatus.CANCELLED
        BookingStatus.PAYMENT, BookingStatus.COMPLETE, BookingStatus.COMPLETED, BookingStatus.ARCHIVE_COMPLETE ->
            RideStatus.COMPLETED
        else -> RideStatus.UNKNOWN
    }
}

fun toDomainDriver(driver: BookingDriver?, contactPhoneNumber: String?): DriverItem? {
    return driver?.let {
        DriverItem(
            reference = it.ref,
            name = it.name,
            licensePlate = it.license,
            pictureUrl = it.pictureUrl,
            location = toDomainAddress(it.currentPosition),
            contactPhoneNumber = contactPhoneNumber,
        )
    }
}

/**
 * Cash needs no id. The business account, Google Pay and Apple Pay types, and credit cards, all
 * need paymentMethod.id and yield null without it. Unlisted types also yield null.
 */
fun toDomainPayment(payment: BookingPayment?): PaymentMethod? {
    return payment?.let {
        val id = payment.paymentMethod?.id
        when (payment.type) {
            BookingPaymentType.cash -> CashPayment()
            BookingPaymentType.businessAccount -> id?.let { BusinessInvoice(id = it) }
            BookingPaymentType.googlePay -> id?.let { GooglePay(id = it) }
            BookingPaymentType.applePay -> id?.let { ApplePay(id = it) }
            // The takeIf check on id is what makes the id!! below hold. Expiry month, expiry year
            // and last4 may each still be null on the resulting card.
            BookingPaymentType.creditCard ->
                payment.paymentMethod
                    ?.takeIf { _ -> id != null }
                    ?.let { _ ->
                        val expirationMonth = payment.paymentMethod?.expiration?.month
                        val expirationYear = payment.paymentMethod?.expiration?.year
                        val last4 = payment.paymentMethod?.number
                        // The raw brand value is handed to CardBrandMapper unchanged, including
                        // when it is null.
                        val brand = CardBrandMapper.toCardBrand(payment.paymentMethod?.brand)
                        DomainCard(
                            id = id!!,
                            last4 = last4,
                            expMonth = expirationMonth,
                            expYear = expirationYear,
                            brand = brand,
                        )
                    }
            else -> null
        }
    }
}

/**
 * Most fields copy across under the same names. licenceRegistration becomes taxiLicenseNumber, and
 * reference becomes notes.
 */
fun toDomainVehicle(vehicle: BookingVehicle?): Vehicle? {
    return vehicle?.let {
        Vehicle(
            id = it.id,
            make = it.make,
            model = it.model,
            year = it.year,
            colour = it.colour,
            plate = it.plate,
            taxiLicenseNumber = it.licenceRegistration,
            notes = it.reference,
        )
    }
}

/**
 * short_ maps to ASSIGNING_DRIVER and long_ maps to WAITING_CONFIRMATION. Null and every other
 * value give null.
 */
fun toWaitingTime(type: BookingWaitingType?): WaitingState? {
    return when (type) {
        BookingWaitingType.short_ -> WaitingState.ASSIGNING_DRIVER
        BookingWaitingType.long_ -> WaitingState.WAITING_CONFIRMATION
        else -> null
    }
}

/**
 * Only arrivalTime is converted, with toZonedDateTime. A missing time stays null, and the other
 * fields copy as they are.
 */
fun toFlightInfo(info: BookingFlightInfo?): FlightInfo? {
    return info?.let {
        FlightInfo(
            number = info.number,
            airline = info.airline,
            arrivalTime = info.arrivalTime?.toZonedDateTime(),
            terminal = info.terminal,
        )
    }
}

fun toDomainPricing(pricing: BookingPricing?): DomainBookingPricing? {
    pricing ?: return null

    val priceDetail = pricing.price
    val additionalFees = pricing.additionalFees
    val passengerNoShowFee = pricing.passengerNoShowFee

    val fleetFee = pricing.fleetFee.toDomainAmount()

    val discounts = pricing.discounts
        ?.mapNotNull { it.toDomainAmount() }

    val totalPrice = pricing.totalPrice
    val prematureCancellationFee = pricing.prematureCancellationFee

    return DomainBookingPricing(
        price = priceDetail,
        additionalFees = additionalFees,
        passengerNoShowFee = passengerNoShowFee,
        fleetFee = fleetFee,
        prematureCancellationFee = prematureCancellationFee,
        discounts = discounts,
        totalPrice = totalPrice,
    )
}

fun toRequestBookingResult(requestBookingResponse: RequestBookingResponse): BookingRequestResult? {
    // Whether a result exists depends on combine of bookingId and requiresConfirmation. The client
    // secret takes no part in that and may be null.
    return combine(requestBookingResponse.bookingId, requestBookingResponse.requiresConfirmation) { bookingId, requiresConfirmation ->
        BookingRequestResult(
            bookingId = bookingId,
            requiresConfirmation = requiresConfirmation,
            clientSecret = requestBookingResponse.authorizationClientSecret,
        )
    }
}

/**
 * Only the first rating whose entityType is booking is used, and any later ones are ignored. A
 * missing list, no booking rating or a null rate gives null. Otherwise the rate is converted with
 * toFloat, so 4 becomes 4.0.
 */
fun toRating(ratings: List<BookingRating>?): Rating? {
    ratings
        ?: return null

    val rating = ratings.firstOrNull { it.entityType == BookingEntityType.booking }
    rating ?: return null
    rating.rate ?: return null

    return Rating(
        value = rating.rate.toFloat(),
        comment = rating.comment,
    )
}

/**
 * Cards are split by accountType: BUSINESS gives businessCard, and any other value gives
 * personalCard. The Stripe token is passed for cards and Google Pay but not for cash or business
 * invoices. Any other method type, ApplePay included, yields null.
 */
fun toRequestPayment(paymentMethod: PaymentMethod?, stripePaymentToken: String?): BookingRequestPayment? {
    return when (paymentMethod) {
        null -> null
        is CashPayment -> BookingRequestPayment(PaymentMethodTypeV2.cash)
        is DomainCard -> {
            if (paymentMethod.accountType == AccountType.BUSINESS) {
                BookingRequestPayment(PaymentMethodTypeV2.businessCard, paymentMethod.id, stripePaymentToken)
            } else {
                BookingRequestPayment(PaymentMethodTypeV2.personalCard, paymentMethod.id, stripePaymentToken)
            }
        }

        is BusinessInvoice -> BookingRequestPayment(PaymentMethodTypeV2.businessDispatchInvoice, paymentMethod.id)
        is GooglePay -> BookingRequestPayment(PaymentMethodTypeV2.googlePay, paymentMethod.id, stripePaymentToken)
        else -> null
    }
}

/**
 * A null error has a null code, so it reaches the else branch like an unknown code. That branch
 * builds a new ApiError and does not keep the original error. Several codes share a result, such
 * as 60, 61, 62, 63 and 72, which all give BookingCommand60Error.
 */
fun toCommandResult(error: ApiError?): CommandResult {
    return when (error?.code) {
        "BOOKING-COMMAND-33" -> CommandResult.Accepted
        "BOOKING-COMMAND-34" -> CommandResult.Rejected
        "BOOKING-COMMAND-46",
        "BOOKING-COMMAND-47",
        "BOOKING-COMMAND-48",
        "BOOKING-COMMAND-49",
        "BOOKING-COMMAND-51",
        "BOOKING-COMMAND-53" -> CommandResult.Failed(error)
        "BOOKING-COMMAND-56" -> CommandResult.BookingCommand56Error(error)
        "BOOKING-COMMAND-57" -> CommandResult.BookingCommand57Error(error)
        "BOOKING-COMMAND-58" -> CommandResult.BookingCommand58Error(error)
        "BOOKING-COMMAND-60",
        "BOOKING-COMMAND-61",
        "BOOKING-COMMAND-62",
        "BOOKING-COMMAND-63",
        "BOOKING-COMMAND-72" -> CommandResult.BookingCommand60Error(error)
        "BOOKING-COMMAND-70" -> CommandResult.BookingCommand70Error(error)
        "BOOKING-COMMAND-CASH-PAYMENT-METHOD-NOT-ALLOWED" -> CommandResult.CashNotAllowed(error)
        // Missing or unrecognised codes fall back to a generic error
        else -> CommandResult.Error(reason = ApiError("Error requesting booking creation."))
    }
}

fun toDomainBookingFromConfirm(createBookingResponse: ConfirmBookingResponse): RideTrackingState {
    // A non-numeric etag gives a null version. For example, "12" becomes 12 and "abc" becomes
    // null.
    val version = createBookingResponse.etag?.toIntOrNull()
    val bookingId = createBookingResponse.id
    val origin = toDomainAddress(createBookingResponse.origin)
    val destination = toDomainAddress(createBookingResponse.destination)
    val waypoints = toDomainAddresses(createBookingResponse.waypoints)
    val offer = OfferMapper.toOffer(createBookingResponse.offer)
    // The date is parsed in the response's time zone and then moved into it. If parsing returns
    // null, pickupTime is null.
    val pickupTime = parseDate(createBookingResponse.pickupTime, createBookingResponse.timezone)
        ?.atTimezone(createBookingResponse.timezone)
    // Status checks the raw pickupTime string, not the parsed value. A pickup string that fails to
    // parse still gives UPCOMING_BOOKING. Without any pickup time, toBookingState(NEW, false)
    // gives ASSIGNING_DRIVER.
    val status = createBookingResponse.pickupTime?.let { RideStatus.UPCOMING_BOOKING }
        ?: toBookingState(BookingStatus.NEW, false)
    val payment = toDomainPayment(createBookingResponse.payment)
    val notes = createBookingResponse.notes
    val waitingType = toWaitingTime(createBookingResponse.waitingTime?.type)
    val waitingValue = createBookingResponse.waitingTime?.value
    val flightInfo = toFlightInfo(createBookingResponse.bookingProperties?.flightInfo)

    return RideTrackingState(
        version = version,
        id = bookingId,
        offer = offer,
        pickupTime = pickupTime,
        status = status,
        origin = origin,
        destination = destination,
        waypoints = waypoints,
        payment = payment,
        notes = notes,
        waitingState = waitingType,
        waitingTime = waitingValue,
        flightInfo = flightInfo,
    )
}

fun toDomainBooking(booking: Booking): RideTrackingState {
    val version = booking.etag?.toIntOrNull()
    val bookingId = booking.id
    val offer = OfferMapper.toOffer(booking.offer)
    val createdAt = parseDate(booking.createdAt, booking.timezone)?.atTimezone(booking.timezone)
    val pickupTime = parseDate(booking.pickupTime, booking.timezone)?.atTimezone(booking.timezone)
    // Driver presence is passed so that an ENROUTE booking without a driver stays
    // ASSIGNING_DRIVER.
    val status = toBookingState(booking.status, booking.driver != null)
    val origin = toDomainAddress(booking.origin)
    val destination = toDomainAddress(booking.destination)
    val waypoints = toDomainAddresses(booking.waypoints)
    val driver = toDomainDriver(booking.driver, booking.contactPhoneNumber)
    val vehicle = toDomainVehicle(booking.vehicle)
    // The raw ETA is converted with toInt and treated as seconds. A null ETA gives no Eta.
    val estimatedTimeArrival = booking.estimatedTimeArrival?.let { Eta(estimatedTimeOfArrivalInSeconds = it.toInt()) }
    val notes = booking.notes
    val tip = booking.tip.toDomainAmount()?.let(::Tip)
    val payment = toDomainPayment(booking.payment)
    val waitingTime = toWaitingTime(booking.waitingTime?.type)
    val waitingTimeValue = booking.waitingTime?.value
    val flightInfo = toFlightInfo(booking.bookingProperties?.flightInfo)
    val pricing = toDomainPricing(booking.pricing)

    return RideTrackingState(
        version = version,
        id = bookingId,
        offer = offer,
        createdAt = createdAt,
        pickupTime = pickupTime,
        status = status,
        origin = origin,
        destination = destination,
        waypoints = waypoints,
        driver = driver,
        vehicle = vehicle,
        estimatedTimeArrival = estimatedTimeArrival,
        pricing = pricing,
        payment = payment,
        tip = tip,
        notes = notes,
        waitingState = waitingTime,
        waitingTime = waitingTimeValue,
        flightInfo = flightInfo,
    )
}

/**
 * stripePaymentToken is used only inside the payment part of the body, through toRequestPayment.
 */
fun toCreateBookingRequest(
    booking: RideTrackingState,
    stripePaymentToken: String?,
): CreateBookingCommand {
    // For extraFields, extras with no fields become null. Otherwise fields with null values are
    // skipped, and associate keeps the last value for a repeated id. For example, a=1, b=null, a=2
    // becomes {a: 2}. additionalProperties is always sent as null.
    val requestBody = CreateUpdateBookingRequestBody(
        offerId = booking.offer?.id,
        origin = toBookingLocation(booking.origin),
        destination = toBookingLocation(booking.destination),
        waypoints = toBookingLocations(booking.waypoints),
        pickupTime = booking.pickupTime?.toDate(),
        notes = booking.notes,
        payment = toRequestPayment(booking.payment, stripePaymentToken),
        tip = booking.tip.toMonetaryAmount(),
        services = booking.services?.items?.toIds(),
        extraFields = booking.extras?.takeIf { it.fields.isNotEmpty() }?.let { extras ->
            extras.fields
                .filter { it.value != null }
                .associate { it.id to it.value!! }
        },
        additionalProperties = null,
        bookingProperties =
            booking.flightInfo?.let {
                // bookingProperties is sent only when flight info exists. Its arrival time is
                // converted with toDate, and a null arrival time stays null.
                BookingProperties(
                    flightInfo = BookingFlightInfo(
                        number = it.number,
                        airline = it.airline,
                        arrivalTime = it.arrivalTime?.toDate(),
                        terminal = it.terminal,
                    ),
                )
            },
    )

    // The body is wrapped unchanged, with no further checks on its fields.
    return CreateBookingCommand(requestBody)
}
