/*
 * Maps the edit screen's two display states onto BaseViewModel's integer states and names the
 * delete confirmation request.
 */
package app.favourites.editfavourite

import base.BaseViewModel

/** What the edit screen shows: a progress indicator, or the favourite's fields. */
enum class ScreenState(val state: Int) {
    LOADING(BaseViewModel.LOADING),
    SHOW_CONTENT(BaseViewModel.CONTENT),
}

fun BaseViewModel.setScreenState(screenState: ScreenState) = setState(screenState.state)

/** The user asked to delete the favourite: the screen asks to confirm. */
object ConfirmDelete
