package paymentsapi

/** The API that di.PaymentsModule hands to the cards view models; no screen uses them. */
interface CardPaymentsApi
