package app.injection.screens;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.di.ViewModelFragment;
import base.BaseViewModel;

/**
 * Base for OnboardingEmailFragment only. injectFragment casts this to that type, so any other
 * subclass fails on attach with ClassCastException.
 */
public abstract class HiltOnboardingEmailFragment<T extends BaseViewModel> extends ViewModelFragment<T>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;

    public HiltOnboardingEmailFragment(final Class<T> clazz) {
        super(clazz);
    }

    /**
     * Volatile so the unlocked read in generatedComponent() sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Returns the lazily created Hilt component of this fragment.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock so that racing threads create only one manager.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public boolean disableGetContextFix;

    public boolean injected = false;

    @Override
    public Context getContext() {
        // Returns null only while the base fragment has no context and no wrapper setup has set
        // disableGetContextFix. Otherwise it always returns the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Call super first, because ensureContextWrapper reads super.getContext(), which must
        // already be set.
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    /**
     * Wraps the inflater so that inflated views get the Hilt fragment context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContextWrapper() {
        // The wrapper is built once. Later attaches keep it, along with the disableGetContextFix value
        // computed alongside it.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectFragment() {
        // Set before the call, so the two onAttach overloads inject only once and a throwing
        // injection is never retried.
        if (!injected) {
            injected = true;
            ((OnboardingEmailInjector) generatedComponent())
                    .injectOnboardingEmail((OnboardingEmailFragment) this);
        }
    }

    /**
     * Older attach callback; injects the fragment here as well.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition holds on first attach, or when the activity matches the one behind the
        // existing wrapper.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }
}
