/*
 * HiltOnboardingEmailFragment casts its generated component to this type and calls it once, on
 * first attach.
 */
package app.injection.screens;

import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailFragment;

public interface OnboardingEmailInjector {
    void injectOnboardingEmail(OnboardingEmailFragment fragment);
}
