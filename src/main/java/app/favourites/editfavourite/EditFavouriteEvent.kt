/*
 * Open base for this screen's completion events, such as SaveSuccess.
 */
package app.favourites.editfavourite

open class EditFavouriteEvent : events.UpdateEvent
