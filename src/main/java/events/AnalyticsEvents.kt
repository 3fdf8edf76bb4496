/*
 * Analytics events as enum constants, each of which is itself an AnalyticsEvent.
 */
package events

import analytics.AnalyticsEvent

enum class AnalyticsEvents : AnalyticsEvent {
    PAYMENT_METHOD_LIST_VIEWED,
}
