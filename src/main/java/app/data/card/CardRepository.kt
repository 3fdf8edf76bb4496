package app.data.card

/** Parameter type of providers whose view models no screen opens. */
interface CardRepository
