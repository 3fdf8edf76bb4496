/*
 * Injects view-model factories into fragments. Each inject method sets the fragment's
 * viewModelFactory from the enclosing activity component, so a fragment must be injected before it
 * asks for its view model. The card screens of two flows share addCard and editCard, which take
 * factories the activity component builds. The favourite and onboarding screens get a factory
 * built from a lambda that asks the activity component for the view model.
 */
package app.di

import androidx.fragment.app.Fragment
import com.belronex.passengerapp.presentation.payments.AddCardFlowAddCardFragment
import com.belronex.passengerapp.presentation.payments.EditCardFlowEditCardFragment
import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowAddCardFragment
import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowEditCardFragment
import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailFragment
import com.belronex.passengerapp.presentation.favourites.AddFavouriteFlowAddFavouriteAddressFragment
import com.belronex.passengerapp.presentation.favourites.AddFavouriteFlowConfirmFavouriteFragment
import com.belronex.passengerapp.presentation.favourites.ManageFavouritesFlowAddFavouriteAddressFragment
import com.belronex.passengerapp.presentation.favourites.ManageFavouritesFlowConfirmFavouriteFragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.NoHiltViewModels

/**
 * The component of one Hilt-style fragment (app/injection, app/payments/di): their bases find it
 * through FragmentComponentManager and inject themselves through the *Injector interfaces of
 * ViewModelComponentBase; those of screens that the program doesn't have carry no inject method.
 */
class FragmentComponentImpl(
    val activityComponent: AppComponentImpl.ActivityComponentImpl,
    val fragment: Fragment,
) : ViewModelComponentBase(), FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint {

    /**
     * Hands out a factory factory that knows no Hilt view models; these fragments' view models
     * come from the viewModelFactory each inject method sets.
     */
    override fun getHiltInternalFactoryFactory() = NoHiltViewModels.factoryFactory()

    // payments: the card screens' view models come from their providers over the screen that opens them
    override fun injectAddCardFragment(addCardFlowAddCardFragment: AddCardFlowAddCardFragment) = addCard(addCardFlowAddCardFragment)

    /**
     * The add-card screen of the payment-methods flow gets the same factory as the add-card flow's
     * screen.
     */
    override fun injectManagePaymentMethodsAddCard(managePaymentMethodsFlowAddCardFragment: ManagePaymentMethodsFlowAddCardFragment) =
        addCard(managePaymentMethodsFlowAddCardFragment)

    /**
     * The edit-card screen goes through editCard, so it shares the edit factory with the
     * payment-methods flow.
     */
    override fun injectEditCardFragment(editCardFlowEditCardFragment: EditCardFlowEditCardFragment) = editCard(editCardFlowEditCardFragment)

    /**
     * Reuses editCard, so both edit-card screens get the same factory.
     */
    override fun injectManagePaymentMethodsEditCard(managePaymentMethodsFlowEditCardFragment: ManagePaymentMethodsFlowEditCardFragment) =
        editCard(managePaymentMethodsFlowEditCardFragment)

    /**
     * Takes the common base type, so one helper serves the screens of both flows.
     */
    private fun addCard(screen: carddetail.StateViewModelBase<*>) {
        // The factory is requested from the activity component on every injection; nothing is
        // cached here.
        screen.viewModelFactory = activityComponent.addCardViewModelFactory()
    }

    /**
     * Mirrors addCard with the edit-card factory; the two helpers differ only in which factory
     * they request.
     */
    private fun editCard(screen: carddetail.StateViewModelBase<*>) {
        screen.viewModelFactory = activityComponent.editCardViewModelFactory()
    }

    // settings and account
    override fun injectAddFavouriteAddress(fragment: AddFavouriteFlowAddFavouriteAddressFragment) {
        // Passing a lambda means the view model is not built during injection.
        fragment.viewModelFactory = activityComponent.factory { activityComponent.favouriteAddressViewModel() }
    }

    override fun injectManageAddAddress(fragment: ManageFavouritesFlowAddFavouriteAddressFragment) {
        // Shares favouriteAddressViewModel with the add-favourite flow's address screen.
        fragment.viewModelFactory = activityComponent.factory { activityComponent.favouriteAddressViewModel() }
    }

    override fun injectAddFavouriteConfirm(fragment: AddFavouriteFlowConfirmFavouriteFragment) {
        // Both confirm screens get confirmFavouriteViewModel, here and in injectManageConfirm.
        fragment.viewModelFactory = activityComponent.factory { activityComponent.confirmFavouriteViewModel() }
    }

    override fun injectOnboardingEmail(fragment: OnboardingEmailFragment) {
        // The onboarding email screen is the only one that receives onboardingEmailViewModel.
        fragment.viewModelFactory = activityComponent.factory { activityComponent.onboardingEmailViewModel() }
    }

    override fun injectManageConfirm(fragment: ManageFavouritesFlowConfirmFavouriteFragment) {
        // Same source as the add-favourite confirm screen.
        fragment.viewModelFactory = activityComponent.factory { activityComponent.confirmFavouriteViewModel() }
    }
}
