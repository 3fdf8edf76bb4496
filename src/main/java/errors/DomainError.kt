/*
 * One error class serves all three aliases, so errors from any layer share the same type.
 */
package errors

/**
 * An error reported by a layer of the app: its message and, for server errors, the code.
 */
class DomainError(val message: String? = null, val code: String? = null)

typealias AppError = DomainError
typealias DataError = DomainError
typealias PaymentError = DomainError
