/*
 * Lets API code name the domain error type as ApiError.
 */
package api

typealias ApiError = errors.DomainError
