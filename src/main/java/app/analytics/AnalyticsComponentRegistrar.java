package app.analytics;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.events.Subscriber;

import components.ComponentContainer;
import components.ComponentRegistrar;

/**
 * Holds no state, so the single shared INSTANCE can serve every caller.
 */
public final class AnalyticsComponentRegistrar implements ComponentRegistrar {
    public static final AnalyticsComponentRegistrar INSTANCE = new AnalyticsComponentRegistrar();

    @Override
    public Object createComponent(ComponentContainer container) {
        return AnalyticsConnectorImpl.getInstance(container.get(FirebaseApp.class), container.get(Context.class), container.get(Subscriber.class));
    }
}
