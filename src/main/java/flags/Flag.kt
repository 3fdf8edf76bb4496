package flags

/** The app's feature flags. */
enum class Flag { CARD_PAYMENTS, DRIVER_NOTES }
