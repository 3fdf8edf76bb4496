/*
 * Wraps BookingScreen members as function objects so that the screen's callbacks can be handed
 * around as plain or suspend lambdas. Each invoke forwards straight to one screen member and
 * returns its result. Each wrapper holds only the screen it was built with.
 */
package app.booking.bridge

import app.intents.BookingScreen
import com.belronex.core.presentation.AddressFieldType
import navigation.NavigationParams

/** The home map's navigation: hands the params to the screen. */
class HandleActionReference(private val screen: BookingScreen) : suspend (NavigationParams?) -> Unit {
    /**
     * A null params value is passed on as null, and the screen handles it.
     */
    override suspend fun invoke(params: NavigationParams?) = screen.handleAction(params)
}

/** Locate-me without the location permission: asks for it. */
class RequestLocationPermissionReference(private val screen: BookingScreen) : () -> Unit {
    override fun invoke() = screen.requestLocationPermission()
}

/** Locate-me with location turned off: opens the location settings. */
class OpenLocationSettingsReference(private val screen: BookingScreen) : () -> Unit {
    override fun invoke() = screen.openLocationSettings()
}

class ConfirmBookingReference(private val screen: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = screen.confirmBooking()
}

/** The pickup screen's callbacks that suspend: a field to fill, the session's booking, a location check, a reload, pairing. */
class SelectAddressFieldReference(private val screen: BookingScreen) : suspend (AddressFieldType) -> Unit {
    /**
     * The field type passes through unchanged, and the screen decides what filling that field
     * means.
     */
    override suspend fun invoke(field: AddressFieldType) = screen.selectAddressField(field)
}

class LoadLocationReference(private val screen: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = screen.loadLocation()
}

class LoadSessionReference(private val screen: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = screen.loadSession()
}

class ReloadContentReference(private val screen: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = screen.reloadContent()
}

class GoToPairingReference(private val screen: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = screen.goToPairing()
}
