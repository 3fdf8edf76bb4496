package app.data.paymentsettings

/** Parameter type of providers whose view models no screen opens. */
interface PaymentSettingsRepository
