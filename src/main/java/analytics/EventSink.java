package analytics;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Sink used to handle analytics. */
public interface EventSink {

  /**
   * Logs the given event using the given params.
   *
   * @param name The event name.
   * @param params Parameters supplied in the form of a {@link Bundle}.
   */
  @KeepForSdk
  void logEvent(String origin, String name, Bundle params);

  /**
   * Sets a user property.
   *
   * @param property Property to set.
   * @param value Value to set the property to.
   */
  @KeepForSdk
  void setUserProperty(String origin, String property, Object value);
}
