/*
 * Its constant logs under the default name, the enum's simple name "PairingAnalyticsEvent".
 */
package analytics

enum class PairingAnalyticsEvent : AnalyticsEvent { DISMISS_CONFIRMED }
