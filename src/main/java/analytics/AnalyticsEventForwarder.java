/*
 * Filters analytics events and user properties by origin, name and parameter keys against the
 * allowlist rules, then passes what remains to the wrapped measurement SDK. logEvent may change
 * the caller's Bundle in place before forwarding: _cmp events get a campaign source and clx _ae
 * events get a flag. A shared static instance lets consent changes reach the same SDK.
 */
package analytics;

import android.os.Bundle;

import app.analytics.EventAllowlist;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import androidx.annotation.VisibleForTesting;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Iterator;

/** Forwards allowed analytics events and user properties to {@link AppMeasurementSdk}. */
public class AnalyticsEventForwarder implements EventSink {

  @VisibleForTesting public final AppMeasurementSdk measurementSdk;

  /**
   * ConsentForwarder reads this field and casts it to this class, so it fails if the field is
   * still null when a consent change arrives.
   */
  public static volatile EventSink instance;

  public AnalyticsEventForwarder(AppMeasurementSdk measurementSdk) {
    // A null SDK is rejected here, so the final field is never null when events are forwarded.
    Preconditions.checkNotNull(measurementSdk);

    this.measurementSdk = measurementSdk;
  }

  @KeepForSdk
  @Override
  public void logEvent(String origin, String name, Bundle params) {
    if (!EventAllowlist.isAllowedOrigin(origin)) {
      return;
    }

    // params must be non-null because its keys are checked, and any _cis or _r added below is
    // written into the caller's own Bundle.
    if (isAllowedEvent(name, params)) {
      if ("_cmp".equals(name)) {
        // Campaign source (_cis) for each known origin; events from other origins are dropped.
        if (!EventAllowlist.isAllowedOrigin(origin) || containsExcludedParam(params)) {
          return;
        }

        // For example, a _cmp event from origin fdl gets _cis set to fdl_integration before it is
        // logged.
        switch (origin) {
          case "fcm" -> params.putString("_cis", "fcm_integration");

          case "fdl" -> params.putString("_cis", "fdl_integration");

          case "fiam" -> params.putString("_cis", "fiam_integration");

          default -> {
            return;
          }
        }
      }

      if ("clx".equals(origin) && "_ae".equals(name)) {
        params.putLong("_r", 1L);
      }

      measurementSdk.logEvent(origin, name, params);
    }
  }

  @KeepForSdk
  @Override
  public void setUserProperty(String origin, String name, Object value) {
    if (!EventAllowlist.isAllowedOrigin(origin)) {
      return;
    }

    if (isAllowedUserProperty(name, origin)) {
      measurementSdk.setUserProperty(origin, name, value);
    }
  }

  private static boolean isAllowedEvent(String name, Bundle params) {
    return !EventAllowlist.EXCLUDED_EVENTS.contains(name) && !containsExcludedParam(params);
  }

  private static boolean containsExcludedParam(Bundle params) {
    Iterator iterator = EventAllowlist.EXCLUDED_PARAMS.iterator();
    while (iterator.hasNext()) {
      if (params.containsKey((String) iterator.next())) {
        return true;
      }
    }
    return false;
  }

  private static boolean isAllowedUserProperty(String name, String origin) {
    // These reserved names depend only on the origin and return before either exclusion list is
    // checked.
    if ("_ce1".equals(name) || "_ce2".equals(name)) {
      return origin.equals("fcm") || origin.equals("frc");
    }
    if ("_ln".equals(name)) {
      return origin.equals("fcm") || origin.equals("fiam");
    }
    if (EventAllowlist.EXCLUDED_USER_PROPERTIES.contains(name)) {
      return false;
    }
    Iterator iterator = EventAllowlist.EXCLUDED_USER_PROPERTY_PATTERNS.iterator();
    while (iterator.hasNext()) {
      // String.matches needs the whole name to match the pattern, so matching only part of the
      // name does not exclude it.
      if (name.matches((String) iterator.next())) {
        return false;
      }
    }
    return true;
  }
}
