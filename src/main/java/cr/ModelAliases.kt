/*
 * Gives this package local names for the cells menu model and the app's toolbar action.
 */
package cr

typealias PaymentMethodMenuModel = cells.PaymentMethodMenuModel
typealias MenuAction = app.ui.ToolbarAction
