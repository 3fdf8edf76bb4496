/*
 * Opens the settings screen, whose component builds three view models that must each hold a
 * provider callback. Also checks that the app component's card and locale use cases are the
 * expected implementations.
 */
package app.di

import brands.GetCreditCardBrandUseCaseImpl
import callbacks.CommunicationLanguageCallback
import callbacks.UserProfileTertiaryCallback
import callbacks.UserSettingsTertiaryCallback
import com.belronex.passengerapp.AppTest
import locale.GetLocaleListUseCaseImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import postalcode.GetLocalePostalCodeDescriptorUseCaseImpl
import settings.openSettings

/** The component builds the settings screens' view models and the card use cases through the di providers. */
class DiProvidersTest : AppTest() {
    /** Whether a field holds a [type]: the providers' callbacks, which nothing else makes. */
    private fun Any.holds(type: Class<*>) = javaClass.declaredFields.any { it.isAccessible = true; type.isInstance(it.get(this)) }

    @Test
    fun theSettingsViewModelsAndCardUseCasesComeFromTheProviders() {
        // The settings screen's component, not the test's app component, builds these view models.
        val screens = openSettings().component
        // holds reads only fields declared on the runtime class itself, so a callback kept in a
        // superclass would not count.
        assertTrue(screens.userSettingsViewModel().holds(UserSettingsTertiaryCallback::class.java))
        assertTrue(screens.userProfileViewModel().holds(UserProfileTertiaryCallback::class.java))
        assertTrue(screens.userJallaLinViewModel().holds(CommunicationLanguageCallback::class.java))
        assertTrue(component.getCreditCardBrandUseCase is GetCreditCardBrandUseCaseImpl)
        assertTrue(component.getLocaleListUseCase is GetLocaleListUseCaseImpl)
        assertTrue(component.getLocalePostalCodeDescriptorUseCase is GetLocalePostalCodeDescriptorUseCaseImpl)
    }
}
