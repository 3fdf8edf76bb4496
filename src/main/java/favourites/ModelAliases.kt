/*
 * Gives this package a short name for the app's favourites view model.
 */
package favourites

typealias FavouritesViewModel = app.favourites.FavouritesViewModel
