package app.data.searchhistory

/** Parameter type of providers whose view models no screen opens. */
interface SearchHistoryRepository
