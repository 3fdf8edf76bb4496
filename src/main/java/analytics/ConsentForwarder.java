package analytics;

import com.google.android.gms.common.internal.Preconditions;

import consent.ConsentState;

import events.ConsentCallback;
import events.ConsentEvent;

/** Passes consent changes on to the measurement SDK of the current forwarder instance. */
public final class ConsentForwarder implements ConsentCallback {

  public static final ConsentForwarder INSTANCE = new ConsentForwarder();

  @Override
  public final void onConsentChanged(ConsentEvent event) {
    boolean granted = ((ConsentState) event.state).granted;

    // Throws if no instance is set yet, or ClassCastException if it is another EventSink.
    synchronized (AnalyticsEventForwarder.class) {
      ((AnalyticsEventForwarder) Preconditions.checkNotNull(AnalyticsEventForwarder.instance))
          .measurementSdk.setMeasurementEnabled(granted);
    }
  }
}
