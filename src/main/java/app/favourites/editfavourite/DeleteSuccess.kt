/*
 * Completion event posted after a favourite is deleted successfully.
 */
package app.favourites.editfavourite

object DeleteSuccess : EditFavouriteEvent()
