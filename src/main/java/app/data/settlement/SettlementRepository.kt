package app.data.settlement

/** Parameter type of providers whose view models no screen opens. */
interface SettlementRepository
