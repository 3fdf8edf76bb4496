package app.data.orderquote

/** Parameter type of providers whose view models no screen opens. */
interface OrderQuoteRepository
