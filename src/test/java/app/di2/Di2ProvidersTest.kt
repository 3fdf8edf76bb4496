/*
 * Opens the home map and checks two view models for callbacks that only their providers supply.
 * These are the ride view model and a pre-booking picker view model made through the activity's
 * factory.
 */
package app.di2

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.booking.bridge.EndRefOne
import app.booking.bridge.GoToDatePickerRef
import app.offer.OfferViewModelImpl
import app.prebook.PreBookDateTimePickerViewModel
import booking.components
import booking.openHome
import com.belronex.passengerapp.AppTest
import java.time.ZonedDateTime
import org.junit.Assert.assertTrue
import org.junit.Test

/** The component builds the tracking and pre-booking picker view models through the app.di2 providers. */
class Di2ProvidersTest : AppTest() {
    /** Whether a field of this object's class or its bases holds a [type]: the providers' callbacks, which nothing else makes. */
    private fun Any.holds(type: Class<*>) = generateSequence<Class<*>>(javaClass) { it.superclass }
        .flatMap { it.declaredFields.asSequence() }.any { it.isAccessible = true; type.isInstance(it.get(this)) }

    @Test
    fun theTrackingAndPickerViewModelsComeFromTheProviders() {
        val activity = openHome()
        // holds walks the class and all its superclasses, so callbacks kept in a base class count.
        assertTrue(activity.components.rideViewModel.holds(EndRefOne::class.java))
        val now = ZonedDateTime.now()
        // A fresh store makes the factory build a new picker, for a window from now to one day
        // later.
        val picker = ViewModelProvider(ViewModelStore(), activity.components.preBookViewModelFactory(now, now.plusDays(1)))[PreBookDateTimePickerViewModel::class.java]
        assertTrue(picker.holds(GoToDatePickerRef::class.java))
        // The picker's provider looked the offer up in the activity's store, for its date-selected action.
        assertTrue(activity.viewModelStore.keys().any { it.endsWith(OfferViewModelImpl::class.java.name) })
    }
}
