/*
 * Decides whether to offer the native pay dialog. If the isNativePayEnabled flag reads true, it
 * posts a NativePayDialog wired with five callbacks into the view model and then clears the flag.
 * Otherwise it goes straight to the on-load dialogs, and this includes the case where reading the
 * flag fails. The nested function classes send dialog events to tracking, to a background accepted
 * task or to requestOnLoadDialogs.
 */
package app.offer

import analytics.NativePayDialogDismissedEvent
import analytics.NativePayDialogShownEvent
import androidx.lifecycle.viewModelScope
import common.Resource
import dialogs.NativePayDialog
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import results.CardLookupResult
import kotlinx.coroutines.Dispatchers

internal class RequestNativePayDialogCoroutine(
    val viewModel: OfferViewModelImpl,
) {
    public suspend operator fun invoke() {
        if (
            when (val result = viewModel.isNativePayEnabled.get()) {
                is CardLookupResult.CardLookupSuccess -> {
                    // Data that is not a Boolean throws ClassCastException here instead of falling
                    // back to false.
                    result.data as Boolean
                }

                is CardLookupResult.CardLookupFailure -> {
                    false
                }
            }
        ) {
            // Argument order must match NativePayDialog's constructor; the declined and dismissed
            // slots both track NativePayDialogDismissedEvent.
            viewModel.nativePayDialogData.postValue(
                Resource(
                    NativePayDialog(
                        NativePayAcceptedFunction(viewModel),
                        NativePayDeclinedFunction(viewModel),
                        NativePayShownFunction(viewModel),
                        NativePayDismissedCallback(viewModel),
                        RequestOnLoadDialogsFunction(viewModel),
                    ),
                )
            )
            // The flag is cleared only after posting, so each true value of the flag yields at
            // most one dialog.
            viewModel.isNativePayEnabled.set(false)
        } else {
            // With native pay off or unreadable, this runs the step the dialog's last callback
            // would otherwise reach.
            viewModel.requestOnLoadDialogs()
        }
    }

    /**
     * Accept callback that starts NativePayDialogAcceptedTask on viewModelScope with the IO
     * dispatcher. The work runs off the caller's thread and is cancelled when the view model is
     * cleared.
     */
    internal class NativePayAcceptedFunction(
        private val viewModel: OfferViewModelImpl,
    ) : Lambda<Unit>(0), Function0<Unit> {
        public override fun invoke() {
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = NativePayDialogAcceptedTask(viewModel, null),
            )
        }
    }

    internal class NativePayDeclinedFunction(
        private val viewModel: OfferViewModelImpl,
    ) : Lambda<Unit>(0), Function0<Unit> {
        public override fun invoke() {
            viewModel.track(viewModel.analyticsTracker, NativePayDialogDismissedEvent)
        }
    }

    /**
     * Runs when the dialog is shown and records one NativePayDialogShownEvent per call.
     */
    internal class NativePayShownFunction(private val viewModel: OfferViewModelImpl) :
        Lambda<Unit>(0),
        Function0<Unit> {
        public override fun invoke() {
            viewModel.track(viewModel.analyticsTracker, NativePayDialogShownEvent)
        }
    }

    internal class NativePayDismissedCallback(private val viewModel: OfferViewModelImpl) :
        Lambda<Unit>(0),
        Function0<Unit> {
        public override fun invoke() {
            viewModel.track(viewModel.analyticsTracker, NativePayDialogDismissedEvent)
        }
    }

    /**
     * Gives the dialog a way to reach requestOnLoadDialogs, the same step the disabled branch runs
     * directly.
     */
    internal class RequestOnLoadDialogsFunction(private val viewModel: OfferViewModelImpl) :
        Lambda<Unit>(0),
        Function0<Unit> {
        public override fun invoke() {
            viewModel.requestOnLoadDialogs()
        }
    }
}
