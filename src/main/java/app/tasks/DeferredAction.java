/*
 * Runnable that performs one of two deferred actions chosen by type, with target and argument read
 * differently by each branch. The first passes the view model's use-case result to Subscriptions
 * with a ResultObserver pairing an OpenStoreCallback and a StoreErrorCallback. The second puts the
 * pricing into a bundle under the "pricing" key and navigates the history fragment's controller.
 */
package app.tasks;

import android.os.Bundle;
import android.os.Parcelable;

import com.belronex.core.domain.model.booking.DomainBookingPricing;
import com.belronex.klmtaxis.R;

import kotlin.jvm.internal.Intrinsics;

import history.HistoryFragment;

import java.io.Serializable;

import androidx.navigation.NavController;

import app.di.ResultObserver;
import app.di.Subscriptions;

public final class DeferredAction implements Runnable {

    public final int type;
    public final Object target;
    public final Object argument;

    public DeferredAction(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // type 0 subscribes to the store link request; any other type opens the fees tooltip
        switch (type) {
            case 0:
                // The casts throw ClassCastException when target and argument don't match the
                // branch, and the null checks fail fast on missing values.
                StoreRedirectViewModel viewModel = (StoreRedirectViewModel) target;
                String storeUrl = (String) argument;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(storeUrl, "$storeUrl");
                Subscriptions.subscribe(viewModel.useCase.execute(), new ResultObserver(new OpenStoreCallback(viewModel, storeUrl), new StoreErrorCallback(viewModel)));
                return;
            default:
                DomainBookingPricing domainBookingPricing = (DomainBookingPricing) target;
                HistoryFragment historyFragment = (HistoryFragment) argument;
                Intrinsics.checkNotNullParameter(domainBookingPricing, "$pricing");
                Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                // With no NavController, the action ends quietly without navigating.
                NavController navController = historyFragment.getNavigationController();
                if (navController != null) {
                    Bundle bundle = new Bundle();
                    // The test is on the class, not the instance, so every run takes the same
                    // branch.
                    if (Parcelable.class.isAssignableFrom(DomainBookingPricing.class)) {
                        bundle.putParcelable("pricing", (Parcelable) (Object) domainBookingPricing);
                    } else if (Serializable.class.isAssignableFrom(DomainBookingPricing.class)) {
                        bundle.putSerializable("pricing", (Serializable) (Object) domainBookingPricing);
                    } else {
                        break;
                    }
                    navController.navigate(R.id.nav_graph_history_action_fees_tooltip, bundle, null);
                    return;
                }
                return;
        }
        // Reached only when DomainBookingPricing is neither Parcelable nor Serializable; the break
        // in that case skips navigation and lands here.
        throw new UnsupportedOperationException(Intrinsics.stringPlus(DomainBookingPricing.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
    }
}
