package app.analytics;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import components.ComponentContainer;
import components.ComponentRegistrar;

/**
 * Holds no state, so the single shared INSTANCE can serve every caller.
 */
public final class AnalyticsComponentRegistrar implements ComponentRegistrar {
    public static final AnalyticsComponentRegistrar INSTANCE = new AnalyticsComponentRegistrar();

    @Override
    public Object createComponent(ComponentContainer container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}
