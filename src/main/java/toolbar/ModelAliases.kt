/*
 * Lets this package name the shared toolbar action ToolbarAction.
 */
package toolbar

typealias ToolbarAction = app.ui.ToolbarAction
