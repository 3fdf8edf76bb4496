package app.di;

import androidx.lifecycle.Observer;

import checks.ParamChecks;

import dialogs.LoadingDialog;

import events.Resource;

/**
 * kind 0 shows a LoadingScreen's dialog; kinds 1 and up were Stripe's (PaymentSession,
 * PaymentOptionsActivity) and do nothing here.
 */
public final class PaymentDataObserver implements Observer {
    public final int kind;
    public final Object target;

    public PaymentDataObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // kind 0: shows the loading dialog for a new event. Null event content leaves the
                // dialog untouched.
                LoadingScreen loadingScreen = (LoadingScreen) this.target;
                Resource resource = (Resource) obj;
                ParamChecks.checkNotNullParameter(loadingScreen, "this$0");
                CoroutineJob coroutineJob = (CoroutineJob) resource.getContentIfNotHandled();
                if (coroutineJob != null) {
                    LoadingDialog loadingDialog = loadingScreen.loadingDialog;
                    if (loadingDialog != null) {
                        // The listener is attached before content and show, so dialog callbacks go
                        // to the screen's current view model.
                        loadingDialog.listener = new LoadingScreenDialogListener(loadingScreen.getViewModel());
                        LoadingDialog loadingDialog2 = loadingScreen.loadingDialog;
                        if (loadingDialog2 != null) {
                            loadingDialog2.setContent(coroutineJob.title, coroutineJob.message);
                            // BlankErrorEvent uses showBlank instead of show; title and message
                            // are set in both cases.
                            if (coroutineJob instanceof BlankErrorEvent) {
                                LoadingDialog loadingDialog3 = loadingScreen.loadingDialog;
                                if (loadingDialog3 != null) {
                                    loadingDialog3.showBlank();
                                } else {
                                    // An unset loadingDialog ends here with an exception; the
                                    // throw null runs only if that call returns.
                                    ParamChecks.throwUninitializedPropertyAccessException("loadingDialog");
                                    throw null;
                                }
                            } else {
                                LoadingDialog loadingDialog4 = loadingScreen.loadingDialog;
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
        }
    }
}
