package app.di;

import androidx.lifecycle.Observer;

import models.CardDetailState;

import carddetails.CardDetailScreen;

import checks.ParamChecks;

import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.paymentsheet.PaymentSheetActivity;
import com.stripe.android.paymentsheet.model.PaymentSheetViewState;
import com.stripe.android.paymentsheet.ui.BaseSheetActivity;

import dialogs.LoadingDialog;

import events.Resource;

import functions.Function1;

/**
 * Shared by five call sites. kind 0 to 3 pick a branch and any other value falls to the
 * BaseSheetActivity case, so target must match that branch's cast.
 */
public final class SheetStateObserver implements Observer {
    public final int kind;
    public final Object target;

    public SheetStateObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // kind 0 gives a LoadingFragment the same dialog flow as the other loading
                // observers. Null event content shows nothing.
                LoadingFragment loadingFragment = (LoadingFragment) this.target;
                Resource resource = (Resource) obj;
                ParamChecks.checkNotNullParameter(loadingFragment, "this$0");
                CoroutineJob coroutineJob = (CoroutineJob) resource.getContentIfNotHandled();
                if (coroutineJob != null) {
                    LoadingDialog loadingDialog = loadingFragment.loadingDialog;
                    if (loadingDialog != null) {
                        // The listener is attached before content and show, so dialog callbacks
                        // reach the fragment's current view model.
                        loadingDialog.listener = new LoadingFragmentDialogListener(loadingFragment.getViewModel());
                        LoadingDialog loadingDialog2 = loadingFragment.loadingDialog;
                        if (loadingDialog2 != null) {
                            loadingDialog2.setContent(coroutineJob.title, coroutineJob.message);
                            if (coroutineJob instanceof BlankErrorEvent) {
                                LoadingDialog loadingDialog3 = loadingFragment.loadingDialog;
                                if (loadingDialog3 != null) {
                                    loadingDialog3.showBlank();
                                } else {
                                    // An unset loadingDialog ends here with an exception; the
                                    // throw null runs only if that call returns.
                                    ParamChecks.throwUninitializedPropertyAccessException("loadingDialog");
                                    throw null;
                                }
                            } else {
                                LoadingDialog loadingDialog4 = loadingFragment.loadingDialog;
                                if (loadingDialog4 != null) {
                                    loadingDialog4.show();
                                } else {
                                    ParamChecks.throwUninitializedPropertyAccessException("loadingDialog");
                                    throw null;
                                }
                            }
                        } else {
                            ParamChecks.throwUninitializedPropertyAccessException("loadingDialog");
                            throw null;
                        }
                    } else {
                        ParamChecks.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                }
                return;
            case 1:
                CardDetailScreen cardDetailScreen = (CardDetailScreen) this.target;
                // The emitted CardDetailState is never read; every emission just triggers a
                // refresh.
                CardDetailState cardDetailState = (CardDetailState) obj;
                ParamChecks.checkNotNullParameter(cardDetailScreen, "this$0");
                cardDetailScreen.refresh();
                return;
            case 2:
                // kinds 2 and up forward target and value unchanged to static handlers in the
                // Stripe SDK.
                PaymentSession.a((PaymentSession) this.target, (PaymentSessionData) obj);
                return;
            case 3:
                PaymentSheetActivity.n((Function1) this.target, (PaymentSheetViewState) obj);
                return;
            default:
                BaseSheetActivity.k((BaseSheetActivity) this.target, (Boolean) obj);
                return;
        }
    }
}
