/*
 * Callback that posts a prompt dialog to the view model's deliveryChip LiveData, showing the
 * message with one button that submits a note for the same event.
 */
package app.pickup

import events.PickupEvent
import widget.PromptDialog
import widget.PromptMessage

class ShowMessageAction(
    private val viewModel: PickupViewModel,
    private val message: PromptMessage,
    private val action: PickupEvent
) : Function0<Unit> {

    override fun invoke() {
        viewModel.deliveryChip.postValue(
            PromptDialog(
                prompt = message,
                button1 = SubmitNoteAction(viewModel, action)
            )
        )
    }
}
