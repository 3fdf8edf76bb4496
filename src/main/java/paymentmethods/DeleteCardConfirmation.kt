/*
 * Pairs the card to delete with the list's view model, and names the handler that selections
 * complete with.
 */
package paymentmethods

import com.belronex.core.domain.model.payment.DomainCard

/** Asks the user to confirm deleting [card]; confirming deletes it through the list's view model. */
class DeleteCardConfirmation(private val viewModel: PaymentMethodListViewModel, val card: DomainCard) {
    fun confirm() = viewModel.onDeleteCard(card)
}

internal typealias SelectionCompletionHandler = ViewModelErrorHandler
