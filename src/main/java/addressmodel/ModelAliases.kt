/*
 * Exposes items.FavouriteItem under the address model package.
 */
package addressmodel

typealias FavouriteItem = items.FavouriteItem
