/*
 * Data-less analytics events for profile logout and account deletion.
 */
package bf

import analytics.AnalyticsEvent

object LogoutClickEvent : AnalyticsEvent

object LogoutSuccessEvent : AnalyticsEvent

object LogoutFailureEvent : AnalyticsEvent

object DeleteAccountClickEvent : AnalyticsEvent
