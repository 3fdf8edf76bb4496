package app.paymentmethods

/** Parameter type of providers whose view models no screen opens. */
interface PaymentMethodsRepository
