/*
 * Lets ol code name locale.GetLocaleListUseCase without an import.
 */
package ol

typealias GetLocaleListUseCase = locale.GetLocaleListUseCase
