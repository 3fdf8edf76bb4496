/*
 * Function objects that the providers hand to view models as callbacks. Each invoke forwards to
 * one call on a screen, a ResourceProvider or a data source, so a view model only ever sees a
 * function type. Several of them reuse another callback through Kotlin class delegation (by), so
 * their invoke is exactly that callback's invoke. The classes at the end take a constructor
 * argument but store nothing.
 */
package callbacks

import app.booking.bridge.GoToCreateFavouriteFlowAction
import app.intents.SettingsScreen
import bookingresources.BookingResourceProvider
import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailFragment
import datasource.FormCache
import datasource.FormDataSource
import datasource.PaymentsDataSource
import miscapi.MiscApi
import navigation.NavigationParams.CreateFavourite
import navigation.NavigationParams.FavouriteSelected
import resources.ResourceProvider
import settings.LanguageFragment

/** The view models' callbacks that the di providers build around the screen that they lead to. */

class UserSettingsPrimaryCallback(screen: SettingsScreen) : (CreateFavourite) -> Unit by GoToCreateFavouriteFlowAction(screen)

/**
 * Unwraps the selection and passes only its favourite to the settings screen.
 */
class UserSettingsSecondaryCallback(private val screen: SettingsScreen) : (FavouriteSelected) -> Unit {
    override fun invoke(selected: FavouriteSelected) = screen.goToFavouriteActions(selected.favourite)
}

class UserSettingsTertiaryCallback(private val screen: SettingsScreen) : () -> Unit {
    override fun invoke() = screen.onHide()
}

/**
 * Opens LanguageFragment through the resource provider; the Secondary callback opens
 * OnboardingEmailFragment the same way.
 */
class UserProfilePrimaryCallback(private val screens: ResourceProvider) : () -> Unit {
    override fun invoke() = screens.open(LanguageFragment::class.java)
}

class UserProfileSecondaryCallback(private val screens: ResourceProvider) : () -> Unit {
    override fun invoke() = screens.open(OnboardingEmailFragment::class.java)
}

/**
 * finish and back are different ResourceProvider calls, so the Tertiary and Quaternary callbacks
 * cannot stand in for each other.
 */
class UserProfileTertiaryCallback(private val screens: ResourceProvider) : () -> Unit {
    override fun invoke() = screens.finish()
}

class UserProfileQuaternaryCallback(private val screens: ResourceProvider) : () -> Unit {
    override fun invoke() = screens.back()
}

/** The language is saved off the main thread. */
class CommunicationLanguageCallback(private val screens: ResourceProvider) : () -> Unit {
    /**
     * back is posted to the UI thread because this callback is invoked from the thread that saved
     * the language.
     */
    override fun invoke() = screens.runOnUiThread { screens.back() }
}

/**
 * The three PaymentMethods callbacks forward selection, finishing and add-card requests to one
 * PaymentsDataSource.
 */
class PaymentMethodsPrimaryCallback(private val source: PaymentsDataSource) : () -> Unit {
    override fun invoke() = source.onPaymentMethodSelected()
}

class PaymentMethodsSecondaryCallback(private val source: PaymentsDataSource) : () -> Unit {
    override fun invoke() = source.onFinished()
}

class PaymentMethodsTertiaryCallback(private val source: PaymentsDataSource) : () -> Unit {
    override fun invoke() = source.onAddCardRequested()
}

/** The add-card form's (di.PaymentsModule) over the booking screen: the card was added; the form is left. */
class PaymentsPrimaryCallback(private val source: FormDataSource) : () -> Unit {
    override fun invoke() = source.onCardAdded()
}

class PaymentsSecondaryCallback(private val source: FormDataSource) : () -> Unit {
    override fun invoke() = source.onEditCardDismissed()
}

/** The same over the settings screen: the added card is the chosen method; the form is left. */
class PaymentsSettingsPrimaryCallback(source: PaymentsDataSource) : () -> Unit by PaymentMethodsPrimaryCallback(source)

/**
 * Delegates to PaymentMethodsSecondaryCallback, so invoking it calls source.onFinished(); the
 * Primary variant above calls onPaymentMethodSelected() in the same way.
 */
class PaymentsSettingsSecondaryCallback(source: PaymentsDataSource) : () -> Unit by PaymentMethodsSecondaryCallback(source)

/* Those of the view models and services that no screen uses. */

class BookingServicePrimaryCallback(resources: BookingResourceProvider)
class BookingServiceSecondaryCallback(resources: BookingResourceProvider)
class BookingFacadePrimaryCallback(resources: ResourceProvider)
class BookingFacadeSecondaryCallback(resources: ResourceProvider)
class FormCallback(resources: BookingResourceProvider)
/**
 * MiscCallback alone wraps an API instead of resources or a data source.
 */
class MiscCallback(api: MiscApi)
class NavigationPrimaryCallback(resources: ResourceProvider)
class NavigationSecondaryCallback(resources: ResourceProvider)
class PaymentSummaryPrimaryCallback(source: PaymentsDataSource)
class PaymentSummarySecondaryCallback(source: PaymentsDataSource)
class CardFormPrimaryCallback(cache: FormCache)
class CardFormSecondaryCallback(cache: FormCache)
