package app.di

import androidx.fragment.app.Fragment
import app.payments.di.AddCardFlowInjector
import app.payments.di.EditCardFlowInjector
import app.payments.di.ManagePaymentMethodsAddCardInjector
import app.payments.di.ManagePaymentMethodsEditCardInjector
import com.belronex.passengerapp.presentation.payments.AddCardFlowAddCardFragment
import com.belronex.passengerapp.presentation.payments.EditCardFlowEditCardFragment
import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowAddCardFragment
import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowEditCardFragment
import com.belronex.passengerapp.presentation.payments.close
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.NoHiltViewModels
import generated.GeneratedComponent

/**
 * The component of one Hilt-style fragment (app/injection, app/payments/di): their bases find it
 * through FragmentComponentManager and inject themselves through the *Injector interfaces that it
 * implements.
 */
class FragmentComponentImpl(
    val activityComponent: AppComponentImpl.ActivityComponentImpl,
    val fragment: Fragment,
) : FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
    AddCardFlowInjector, ManagePaymentMethodsAddCardInjector, EditCardFlowInjector, ManagePaymentMethodsEditCardInjector {

    override fun getHiltInternalFactoryFactory() = NoHiltViewModels.factoryFactory()

    // payments (issue 8): the card screens close themselves when their flow ends
    override fun injectAddCardFragment(addCardFlowAddCardFragment: AddCardFlowAddCardFragment) = addCard(addCardFlowAddCardFragment)

    override fun injectManagePaymentMethodsAddCard(managePaymentMethodsFlowAddCardFragment: ManagePaymentMethodsFlowAddCardFragment) =
        addCard(managePaymentMethodsFlowAddCardFragment)

    override fun injectEditCardFragment(editCardFlowEditCardFragment: EditCardFlowEditCardFragment) = editCard(editCardFlowEditCardFragment)

    override fun injectManagePaymentMethodsEditCard(managePaymentMethodsFlowEditCardFragment: ManagePaymentMethodsFlowEditCardFragment) =
        editCard(managePaymentMethodsFlowEditCardFragment)

    private fun addCard(screen: carddetail.StateViewModelBase<*>) {
        screen.viewModelFactory = activityComponent.addCardViewModelFactory(screen::close, screen::close)
    }

    private fun editCard(screen: carddetail.StateViewModelBase<*>) {
        screen.viewModelFactory = activityComponent.editCardViewModelFactory(screen::close, screen::close)
    }
}
