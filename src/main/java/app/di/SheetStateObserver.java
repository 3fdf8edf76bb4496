/*
 * A LiveData observer whose behaviour is picked by an integer kind fixed at construction, acting
 * on a target object captured with it. For kind 0 it unwraps a dialog event from a Resource and
 * shows it through the fragment's loading dialog. For kind 1 it asks a card-detail screen to
 * refresh on every change.
 */
package app.di;

import androidx.lifecycle.Observer;

import models.CardDetailState;

import carddetails.CardDetailScreen;

import kotlin.jvm.internal.Intrinsics;

import dialogs.LoadingDialog;

import events.Resource;

/**
 * kind 0 shows a LoadingFragment's dialog and kind 1 refreshes a CardDetailScreen, so target must
 * match that branch's cast; kinds 2 and up were Stripe's and do nothing here.
 */
public final class SheetStateObserver implements Observer {
    /**
     * Selects the branch in onChanged; a value without a case makes onChanged return without
     * effect.
     */
    public final int kind;
    public final Object target;

    public SheetStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // The cast and null check throw if target is null or of another type, so a kind-0
                // observer must be built with a LoadingFragment, and value must be a non-null
                // Resource.
                LoadingFragment loadingFragment = (LoadingFragment) this.target;
                Resource resource = (Resource) value;
                Intrinsics.checkNotNullParameter(loadingFragment, "this$0");
                // A null result means there is no event to show, and the call returns without
                // touching the dialog.
                DialogEvent dialogEvent = (DialogEvent) resource.getContentIfNotHandled();
                if (dialogEvent != null) {
                    LoadingDialog loadingDialog = loadingFragment.loadingDialog;
                    if (loadingDialog != null) {
                        // A fresh listener over the fragment's current view model replaces any
                        // earlier one on each event, before the content is set.
                        loadingDialog.listener = new LoadingFragmentDialogListener(loadingFragment.getViewModel());
                        LoadingDialog loadingDialog2 = loadingFragment.loadingDialog;
                        if (loadingDialog2 != null) {
                            loadingDialog2.setContent(dialogEvent.title, dialogEvent.message);
                            // Title and message are set first on both paths; a BlankErrorEvent
                            // then uses showBlank, and any other event uses show.
                            if (dialogEvent instanceof BlankErrorEvent) {
                                LoadingDialog loadingDialog3 = loadingFragment.loadingDialog;
                                if (loadingDialog3 != null) {
                                    loadingDialog3.showBlank();
                                } else {
                                    // Reading loadingDialog while it is null throws
                                    // UninitializedPropertyAccessException, Kotlin's error for an
                                    // unset lateinit property; the field is re-read and re-checked
                                    // before each use.
                                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                                    throw null;
                                }
                            } else {
                                LoadingDialog loadingDialog4 = loadingFragment.loadingDialog;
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
            case 1:
                CardDetailScreen cardDetailScreen = (CardDetailScreen) this.target;
                CardDetailState cardDetailState = (CardDetailState) value;
                Intrinsics.checkNotNullParameter(cardDetailScreen, "this$0");
                // refresh takes no argument, so each change triggers the same refresh whatever the
                // new CardDetailState, though a non-null value of another type still fails the
                // cast.
                cardDetailScreen.refresh();
                return;
        }
    }
}
