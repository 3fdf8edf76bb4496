/*
 * Common base giving screens one suspending handler for navigation actions.
 */
package app.intents

import navigation.NavigationParams

interface ScreenBase {

    suspend fun handleAction(action: NavigationParams? = null)
}
