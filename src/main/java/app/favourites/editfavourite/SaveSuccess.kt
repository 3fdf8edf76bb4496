/*
 * Completion event posted after the favourite is saved successfully.
 */
package app.favourites.editfavourite

object SaveSuccess : EditFavouriteEvent()
