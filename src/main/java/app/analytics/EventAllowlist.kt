/*
 * Lists what the forwarder lets through or blocks: a fixed set of origins, plus reserved event,
 * parameter and user-property names and prefix patterns. Only isAllowedOrigin checks anything
 * here; the other sets are exposed as Java fields for callers to match against.
 */
package app.analytics

import analytics.TrackAnalyticsEventUseCase

/**
 * What AnalyticsEventForwarder lets through: the origins that may log (the app and the Firebase
 * SDKs it names), and what only the measurement SDK itself may set: Google Analytics' reserved
 * event and user property names, and the parameters that the forwarder adds.
 */
object EventAllowlist {
    /**
     * Includes the app's own origin, so events from TrackAnalyticsEventUseCase always pass the
     * origin check.
     */
    private val ORIGINS = setOf(TrackAnalyticsEventUseCase.ORIGIN, "fcm", "fdl", "fiam", "frc", "clx")

    @JvmField
    val EXCLUDED_EVENTS = setOf(
        "ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure",
        "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
        "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
        "app_update", "app_upgrade", "dynamic_link_app_open", "dynamic_link_app_update",
        "dynamic_link_first_open", "error", "first_open", "first_visit", "in_app_purchase",
        "notification_dismiss", "notification_foreground", "notification_open", "notification_receive",
        "os_update", "session_start", "session_start_with_rollout", "user_engagement",
    )

    @JvmField
    val EXCLUDED_PARAMS = setOf("_cis", "_r")

    @JvmField
    val EXCLUDED_USER_PROPERTIES = setOf(
        "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "first_open_after_install",
    )

    /** Whole-name patterns: the reserved prefixes. */
    @JvmField
    val EXCLUDED_USER_PROPERTY_PATTERNS = listOf("firebase_\\w+", "google_\\w+", "ga_\\w+")

    /**
     * Matching is exact and case-sensitive, e.g. "App" is rejected.
     */
    @JvmStatic
    fun isAllowedOrigin(origin: String) = origin in ORIGINS
}
