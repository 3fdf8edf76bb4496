package analytics

/** The settings screen's events. */
enum class TrackAnalyticsEvent : AnalyticsEvent { OpenSettings, SelectFavouriteHome, SelectFavouriteWork, SelectFavouriteCustom }
