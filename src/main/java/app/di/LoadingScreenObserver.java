/*
 * Shows a LoadingScreen's dialog events. As a LiveData observer it receives a Resource and takes
 * its content. If the content is a DialogEvent, it sets the dialog's listener, title and message,
 * then shows the dialog. The kind field picks the behaviour, and target is cast to the host only
 * in kind 0.
 */
package app.di;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import dialogs.LoadingDialog;

import events.Resource;

/**
 * kind 0 shows a LoadingScreen's dialog; kinds 1 and up were Stripe's (PaymentSession,
 * PaymentOptionsActivity) and do nothing here.
 */
public final class LoadingScreenObserver implements Observer {
    /**
     * Chosen by the host; LoadingScreen passes 0.
     */
    public final int kind;
    /**
     * Held as Object and cast when used; for kind 0 it must be a LoadingScreen, or onChanged
     * throws ClassCastException.
     */
    public final Object target;

    /**
     * The argument order is target, then kind.
     */
    public LoadingScreenObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Because the Observer type is raw, values arrive as Object and are cast below.
     */
    @Override
    public final void onChanged(Object value) {
        // The switch has no default, so any kind other than 0 returns without effect.
        switch (this.kind) {
            case 0:
                // kind 0: shows the loading dialog for a new event. Null event content leaves the
                // dialog untouched.
                LoadingScreen loadingScreen = (LoadingScreen) this.target;
                Resource resource = (Resource) value;
                // Throws if target is null, before any dialog work.
                Intrinsics.checkNotNullParameter(loadingScreen, "this$0");
                // The content is cast to DialogEvent, so a Resource holding another type throws
                // ClassCastException here.
                DialogEvent dialogEvent = (DialogEvent) resource.getContentIfNotHandled();
                if (dialogEvent != null) {
                    // The field is read again before each use instead of once into a local.
                    LoadingDialog loadingDialog = loadingScreen.loadingDialog;
                    if (loadingDialog != null) {
                        // The listener is attached before content and show, so dialog callbacks go
                        // to the screen's current view model.
                        loadingDialog.listener = new LoadingScreenDialogListener(loadingScreen.getViewModel());
                        LoadingDialog loadingDialog2 = loadingScreen.loadingDialog;
                        if (loadingDialog2 != null) {
                            // Both values may be null, as with LoadingEvent, which has neither.
                            loadingDialog2.setContent(dialogEvent.title, dialogEvent.message);
                            // BlankErrorEvent uses showBlank instead of show; title and message
                            // are set in both cases.
                            if (dialogEvent instanceof BlankErrorEvent) {
                                LoadingDialog loadingDialog3 = loadingScreen.loadingDialog;
                                if (loadingDialog3 != null) {
                                    loadingDialog3.showBlank();
                                } else {
                                    // An unset loadingDialog ends here with an exception; the
                                    // throw null runs only if that call returns.
                                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                                    throw null;
                                }
                            } else {
                                LoadingDialog loadingDialog4 = loadingScreen.loadingDialog;
                                if (loadingDialog4 != null) {
                                    loadingDialog4.show();
                                } else {
                                    // Same unset-property failure as in the blank branch.
                                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                                    throw null;
                                }
                            }
                        } else {
                            // Reached only if the field became unset after the listener was
                            // assigned.
                            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                            throw null;
                        }
                    } else {
                        // An unset loadingDialog fails here before the listener is attached.
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                }
                // Kind 0 returns here whether or not an event was shown.
                return;
        }
    }
}
