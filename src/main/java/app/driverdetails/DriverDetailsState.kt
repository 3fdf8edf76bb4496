/*
 * Extension properties that the driver details read from a tracked booking. Each is null where the
 * booking lacks what it reads: paymentAccount is null without a payment, and driverDetails is null
 * until both driver and vehicle are set.
 */
package app.driverdetails

import androidx.fragment.app.PaymentMethodHelpers
import payment.AccountType
import ride.RideTrackingState

/** The driver details' reading of the tracked booking. A taxi is a vehicle with a taxi licence. */
internal val RideTrackingState.isTaxi get() = vehicle?.taxiLicenseNumber != null

/** The booking itself once it has a driver and a vehicle to show. */
internal val RideTrackingState.driverDetails get() = takeIf { driver != null && vehicle != null }

internal val RideTrackingState.etaState get() = estimatedTimeArrival

/** Whether the booking is paid from a business or a personal account. */
internal val RideTrackingState.paymentAccount get() = payment?.let { if (PaymentMethodHelpers.isBusiness(it)) AccountType.BUSINESS else AccountType.Default }
