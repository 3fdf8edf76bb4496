package app.receipts

/** Parameter type of providers whose view models no screen opens. */
interface ReceiptRepository
