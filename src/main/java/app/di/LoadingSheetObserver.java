/*
 * Turns each dialog event posted for a LoadingSheet into its loading dialog on screen. onChanged
 * takes the event out of the Resource, binds the dialog's listener to the sheet's view model, sets
 * the event's title and message, then shows the dialog either blank or normally. The sheet's
 * loadingDialog field is read afresh before every step. Any read that finds it null ends in an
 * exception naming loadingDialog, so the sheet must have created its dialog before an event
 * arrives.
 */
package app.di;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import dialogs.LoadingDialog;

import events.Resource;

/**
 * kind 0 drives a LoadingSheet's dialog; the other kinds were Stripe's (AddPaymentMethodActivity)
 * and do nothing here.
 */
public final class LoadingSheetObserver implements Observer {
    /**
     * Fixed at construction; with kind 0, target must be a LoadingSheet and each value a Resource,
     * or the casts in onChanged throw.
     */
    public final int kind;
    public final Object target;

    public LoadingSheetObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // Same dialog flow as the other loading observers; null event content leaves the
                // dialog untouched.
                LoadingSheet loadingSheet = (LoadingSheet) this.target;
                Resource resource = (Resource) value;
                // A null target passes the cast above and stops here with an exception naming
                // this$0.
                Intrinsics.checkNotNullParameter(loadingSheet, "this$0");
                DialogEvent dialogEvent = (DialogEvent) resource.getContentIfNotHandled();
                if (dialogEvent != null) {
                    LoadingDialog loadingDialog = loadingSheet.loadingDialog;
                    if (loadingDialog != null) {
                        // The listener is attached before show, so dialog callbacks go to the
                        // sheet's current view model.
                        loadingDialog.listener = new LoadingSheetDialogListener(loadingSheet.getViewModel());
                        // Read again rather than reusing loadingDialog, so every step checks the
                        // field as it stands at that moment.
                        LoadingDialog loadingDialog2 = loadingSheet.loadingDialog;
                        if (loadingDialog2 != null) {
                            loadingDialog2.setContent(dialogEvent.title, dialogEvent.message);
                            // A BlankErrorEvent goes to showBlank; any other DialogEvent goes to
                            // show, after the same title and message were set.
                            if (dialogEvent instanceof BlankErrorEvent) {
                                LoadingDialog loadingDialog3 = loadingSheet.loadingDialog;
                                if (loadingDialog3 != null) {
                                    loadingDialog3.showBlank();
                                } else {
                                    // An unset loadingDialog ends here with an exception; the
                                    // throw null runs only if that call returns.
                                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                                    throw null;
                                }
                            } else {
                                LoadingDialog loadingDialog4 = loadingSheet.loadingDialog;
                                if (loadingDialog4 != null) {
                                    loadingDialog4.show();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                }
                return;
        }
    }
}
