/*
 * Sets up Sentry options for Android when Sentry starts: the DSN comes from a string resource read
 * through the held context, while environment and release come from the constructor arguments.
 * Sending default personal data is turned off.
 */
package monitoring;

import com.belronex.klmtaxis.R;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

public final class SentryOptionsConfigurer implements Sentry.OptionsConfiguration {

    public SentryOptionsConfigurer(ContextHolder contextHolder, String environment, String productVersion) {
        this.contextHolder = contextHolder;
        this.environment = environment;
        this.productVersion = productVersion;
    }

    @Override
    public final void configure(SentryOptions sentryOptions) {
        // The cast assumes Sentry passes SentryAndroidOptions; any other SentryOptions type would
        // throw ClassCastException.
        SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) sentryOptions;
        sentryAndroidOptions.setDsn(contextHolder.context.getString(R.string.sentry_dsn));
        sentryAndroidOptions.setEnvironment(environment);
        sentryAndroidOptions.setRelease(productVersion);
        sentryAndroidOptions.setSendDefaultPii(false);
    }

    public final ContextHolder contextHolder;
    public final String environment;
    public final String productVersion;
}
