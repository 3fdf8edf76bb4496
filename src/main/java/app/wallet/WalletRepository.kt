package app.wallet

/** Parameter type of providers whose view models no screen opens. */
interface WalletRepository
