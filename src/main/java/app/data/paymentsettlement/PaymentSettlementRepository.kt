package app.data.paymentsettlement

/** Parameter type of providers whose view models no screen opens. */
interface PaymentSettlementRepository
