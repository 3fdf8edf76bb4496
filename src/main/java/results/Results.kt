/*
 * CardLookupResult is returned by calls that produce a value, and PaymentMethodDeleteResult by
 * those that don't; Idle lets callers report that nothing happened.
 */
package results

import errors.DomainError

/**
 * The outcome of a lookup: the found value, or the error that stopped it. The shorter names
 * (Success, Failure, Error) are the same two classes; data, response, card and cards read the value.
 */
sealed class CardLookupResult<out T> {
    /**
     * All four extra readers return value unchanged.
     */
    class CardLookupSuccess<out T>(val value: T) : CardLookupResult<T>() {
        val data: T get() = value
        val response: T get() = value
        val card: T get() = value
        val cards: T get() = value
    }

    /**
     * The error may be null, and errorModel returns the same error.
     */
    class CardLookupFailure(val error: DomainError? = null) : CardLookupResult<Nothing>() {
        val errorModel: DomainError? get() = error
    }

    typealias Success<T> = CardLookupSuccess<T>
    typealias Failure = CardLookupFailure
    typealias Error = CardLookupFailure
}

/**
 * The outcome of an action that returns no value. Idle means nothing was done; it counts as
 * neither success nor failure, so this class is not sealed.
 */
abstract class PaymentMethodDeleteResult {
    /**
     * Success and Idle are singletons, so callers can compare them by identity.
     */
    object Success : PaymentMethodDeleteResult()

    class Failure(val error: DomainError? = null) : PaymentMethodDeleteResult()

    object Idle : PaymentMethodDeleteResult()

    typealias Error = Failure
    typealias PaymentMethodDeleteSuccess = Success
    typealias PaymentMethodDeleteFailure = Failure
}
