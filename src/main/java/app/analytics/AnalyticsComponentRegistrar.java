package app.analytics;

import analytics.AnalyticsEventForwarder;
import analytics.ConsentForwarder;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import measurement.RecordingMeasurementSdk;

/**
 * Holds no state, so the single shared INSTANCE can serve every caller.
 */
public final class AnalyticsComponentRegistrar implements ComponentFactory<Object> {
    public static final AnalyticsComponentRegistrar INSTANCE = new AnalyticsComponentRegistrar();

    /**
     * The app's analytics connector: the forwarder over the measurement SDK, which measures while
     * the Firebase app's data collection (the user's consent) is on.
     */
    @Override
    public Object create(ComponentContainer container) {
        FirebaseApp app = container.get(FirebaseApp.class);
        AnalyticsEventForwarder forwarder = new AnalyticsEventForwarder(new RecordingMeasurementSdk(app.isDataCollectionDefaultEnabled()));
        AnalyticsEventForwarder.instance = forwarder;
        container.get(Subscriber.class).subscribe(DataCollectionDefaultChange.class, Runnable::run, ConsentForwarder.INSTANCE);
        return forwarder;
    }
}
