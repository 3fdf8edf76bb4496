/*
 * Names the edit-favourite screen's analytics events; each is a shared Event instance whose logged
 * name is the string it was given.
 */
package app.analytics

import analytics.AnalyticsEvent

/** The edit-favourite screen's analytics: a save, a delete asked for or done, by type, and the view. */
object FavouriteAnalyticsEvents {
    val saveHome = Event("SaveFavouriteHome")
    val saveWork = Event("SaveFavouriteWork")
    val saveCustom = Event("SaveFavouriteCustom")
    val deleteSelectedHome = Event("DeleteFavouriteHomeSelected")
    val deleteSelectedWork = Event("DeleteFavouriteWorkSelected")
    val deleteSelectedCustom = Event("DeleteFavouriteCustomSelected")
    val deleteHome = Event("DeleteFavouriteHome")
    val deleteWork = Event("DeleteFavouriteWork")
    val deleteCustom = Event("DeleteFavouriteCustom")
    val screenView = Event("EditFavouriteScreenView")

    /**
     * Overriding name replaces the class-name default, which would be "Event" for every instance.
     */
    class Event(override val name: String) : AnalyticsEvent
}
