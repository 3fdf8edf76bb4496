/*
 * Declares the offer action as an analytics event, logged as "OfferAction".
 */
package actions

import analytics.AnalyticsEvent

object OfferAction : AnalyticsEvent
