/*
 * Re-exports the shared presentation AddressField under this package.
 */
package address

typealias AddressField = com.belronex.core.presentation.AddressField
