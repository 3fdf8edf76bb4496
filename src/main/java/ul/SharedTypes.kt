/*
 * Gives code in the ul package the view models' ContextTextResolver under its own name.
 */
package ul

typealias ContextTextResolver = viewmodel.ContextTextResolver
