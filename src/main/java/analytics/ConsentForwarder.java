/*
 * Passes data-collection default changes to the measurement SDK, turning measurement on or off
 * from the event's enabled flag. It needs AnalyticsEventForwarder.instance to already hold an
 * AnalyticsEventForwarder, or else checkNotNull or the cast throws.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.DataCollectionDefaultChange;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

/** Passes consent changes on to the measurement SDK of the current forwarder instance. */
public final class ConsentForwarder implements EventHandler<DataCollectionDefaultChange> {

  public static final ConsentForwarder INSTANCE = new ConsentForwarder();

  @Override
  public final void handle(Event<DataCollectionDefaultChange> event) {
    boolean granted = event.getPayload().enabled;

    // The forwarder class lock is held while reading instance and switching measurement.
    synchronized (AnalyticsEventForwarder.class) {
      ((AnalyticsEventForwarder) Preconditions.checkNotNull(AnalyticsEventForwarder.instance))
          .measurementSdk.setMeasurementEnabled(granted);
    }
  }
}
