/*
 * Hooks the manage-payment-methods edit-card fragment into Hilt. It creates one
 * FragmentComponentManager lazily per instance, has getContext and the layout inflater return
 * wrappers bound to this fragment, and sends default view-model creation through Hilt's factory.
 * On attach the wrapper is built first, then members are injected once via the component cast to
 * ManagePaymentMethodsEditCardInjector.
 */
package app.payments.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowEditCardFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.paymentcard.EditCardViewModel;
import app.paymentcard.ScopedStateViewModel;

public abstract class ManagePaymentMethodsEditCardFragmentBase<T extends EditCardViewModel> extends ScopedStateViewModel<T> implements GeneratedComponentManager<Object> {
    /**
     * Null until ensureContextWrapper first runs; this class never resets it afterwards.
     */
    public ContextWrapper contextWrapper;
    /**
     * volatile, so a thread that sees a non-null manager outside the lock also sees it fully
     * constructed.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean disableGetContextFix;
    public boolean injected = false;

    public ManagePaymentMethodsEditCardFragmentBase(Class<T> viewModelClass) {
        super(viewModelClass);
    }

    // Creates the component manager once, with double-checked locking
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach the flag is still false and null is returned; after detach with
        // the flag true, the wrapper cached at the earlier attach comes back.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper existingWrapper = this.contextWrapper;
        boolean sameActivity = true;
        // A wrapper from an earlier attach must refer to this same activity; when there is no
        // wrapper yet, the check passes.
        if (existingWrapper != null && FragmentComponentManager.findActivity(existingWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is made before injection so getContext already returns it; repeat calls from
        // either overload change nothing.
        ensureContextWrapper();
        injectMembers();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    public void injectMembers() {
        if (!this.injected) {
            // Set before the call so a re-entrant call cannot inject twice; the casts fail if the
            // component is not a ManagePaymentMethodsEditCardInjector or this is not a
            // ManagePaymentMethodsFlowEditCardFragment.
            this.injected = true;
            ((ManagePaymentMethodsEditCardInjector) generatedComponent()).injectManagePaymentMethodsEditCard((ManagePaymentMethodsFlowEditCardFragment) this);
        }
    }
}
