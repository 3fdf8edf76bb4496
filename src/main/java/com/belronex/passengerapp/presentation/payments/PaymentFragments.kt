/*
 * Wires the card screens and the payment method list into the activity. forCard puts a card id
 * into a screen's arguments, openCardScreen closes the list and adds the screen on a named
 * back-stack entry, and close later pops that entry or dismisses the dialog on the main thread.
 * The list dialog watches its view model: a blank status after a selection closes it, and a delete
 * request opens a confirmation whose positive button calls confirm.
 */
package com.belronex.passengerapp.presentation.payments

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.PaymentMethodHelpers
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponentImpl
import app.di.BlankErrorEvent
import app.di.NavigationEvent
import app.payment2.PaymentViewModel
import app.paymentcard.EditCardViewModel
import app.payments.addcard.AddCardViewModel
import app.payments.di.AddCardFlowFragmentBase
import app.payments.di.EditCardFlowFragmentBase
import app.payments.di.ManagePaymentMethodsAddCardFragmentBase
import app.payments.di.ManagePaymentMethodsEditCardFragmentBase
import carddetail.showError
import com.belronex.klmtaxis.R
import dagger.hilt.internal.GeneratedComponentManager
import paymentmethods.DeleteCardConfirmation
import paymentmethods.PaymentMethodListDialog

/** Adds a card from the payment method list. */
class AddCardFlowAddCardFragment : AddCardFlowFragmentBase<AddCardViewModel>(AddCardViewModel::class.java)

/** Adds a card from the management of the user's payment methods. */
class ManagePaymentMethodsFlowAddCardFragment : ManagePaymentMethodsAddCardFragmentBase<AddCardViewModel>(AddCardViewModel::class.java)

/** Edits the card of [forCard] from the payment method list. */
class EditCardFlowEditCardFragment : EditCardFlowFragmentBase<EditCardViewModel>(EditCardViewModel::class.java) {
    /**
     * Both edit screens load their card through edit, so each needs forCard before it is shown.
     */
    override fun start(viewModel: EditCardViewModel) = viewModel.edit(this)
}

/** Edits the card of [forCard] from the management of the user's payment methods. */
class ManagePaymentMethodsFlowEditCardFragment : ManagePaymentMethodsEditCardFragmentBase<EditCardViewModel>(EditCardViewModel::class.java) {
    override fun start(viewModel: EditCardViewModel) = viewModel.edit(this)
}

private const val CARD_ID = "card_id"

/** The back-stack entry of a card screen: closing it pops this entry, not the navigation host's screens. */
private const val CARD_SCREEN = "card_screen"

private fun EditCardViewModel.edit(screen: Fragment) {
    // Selects the card before loadData runs; the !! throws if the screen was opened without
    // forCard.
    selectPaymentMethod(screen.requireArguments().getString(CARD_ID)!!)
    loadData()
}

/** Gives an edit-card screen the card it edits. */
fun <F : Fragment> F.forCard(cardId: String) = apply { arguments = bundleOf(CARD_ID to cardId) }

/** Opens a card screen over the activity's content, in place of the payment method list if it shows: it closes itself once its card is saved, and the screen under it closes it when it is left. */
fun FragmentManager.openCardScreen(screen: Fragment) {
    // Each close is posted, so the list leaves on a later main-thread turn.
    closePaymentMethodList()
    // The CARD_SCREEN name lets closeCardScreens pop every card screen at once; the commit itself
    // runs asynchronously.
    beginTransaction().add(android.R.id.content, screen).addToBackStack(CARD_SCREEN).commit()
}

/** Closes the card screens that are open. */
fun FragmentManager.closeCardScreens() = popBackStack(CARD_SCREEN, FragmentManager.POP_BACK_STACK_INCLUSIVE)

/** Closes the payment method list if it shows. */
fun FragmentManager.closePaymentMethodList() = fragments.filterIsInstance<PaymentMethodListFragment>().forEach { it.close() }

/** Closes a card screen or the list, from any thread. */
fun Fragment.close() {
    // Posting lets callers on any thread close a screen, and defers the close until the current
    // main-thread work ends.
    Handler(Looper.getMainLooper()).post {
        // isAdded guards parentFragmentManager, which throws once the fragment has left its
        // manager; a screen that is not a dialog pops all card screens, not just itself.
        if (this is DialogFragment) dismissAllowingStateLoss() else if (isAdded) parentFragmentManager.closeCardScreens()
    }
}

/**
 * Throws ClassCastException if the activity is not a Hilt component manager that gives this
 * component.
 */
val Fragment.activityComponent get() =
    (requireActivity() as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl.ActivityComponentImpl

/**
 * The payment method list as a dialog, over the screen whose provider builds its view model: a chosen
 * method closes it, the screen opens the card screens and asks before a card is deleted.
 */
class PaymentMethodListFragment : PaymentMethodListDialog<PaymentViewModel>(PaymentViewModel::class.java) {
    /**
     * A getter, so the factory is fetched from the component on each access rather than stored.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = activityComponent.paymentViewModelFactory()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.errors.observe(viewLifecycleOwner) { showError(it.getContentIfNotHandled()) }
        // A chosen method has been set once the selection's blank status comes.
        viewModel.status.observe(viewLifecycleOwner) { if (it.getContentIfNotHandled() == BlankErrorEvent) close() }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            ((event.getContentIfNotHandled() as? NavigationEvent)?.destination as? DeleteCardConfirmation)?.let {
                // The delete dialog's message is the card's accessibility label; cancel only
                // closes the dialog.
                AlertDialog.Builder(requireContext()).setTitle(R.string.payment_method_delete_title)
                    .setMessage(PaymentMethodHelpers.accessibilityLabel(it.card, requireContext()))
                    .setPositiveButton(R.string.payment_method_delete_confirm) { _, _ -> it.confirm() }
                    .setNegativeButton(android.R.string.cancel, null).show()
            }
        }
    }
}
