package cardfactory

/** What di.PaymentsModule hands to the cards view models; no screen uses them. */
interface CreditCardFactory
