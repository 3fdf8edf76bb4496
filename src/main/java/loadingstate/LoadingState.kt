/*
 * Lets loadingstate code name uimodel.ButtonState as LoadingState.
 */
package loadingstate

typealias LoadingState = uimodel.ButtonState
