/*
 * Two single-call use cases that each pass a favourite straight to the favourites repository and
 * return its result unchanged, suspending for as long as the repository call does.
 */
package app.favourites.usecase

import com.belronex.core.domain.model.favourites.DomainFavourite
import favourites.FavouritesRepository

/** Saves a favourite's changes on the backend. */
class UpdateFavouriteUseCase(private val repository: FavouritesRepository) {
    suspend fun execute(favourite: DomainFavourite) = repository.update(favourite)
}

/** Removes a favourite from the backend. */
class DeleteFavouriteUseCase(private val repository: FavouritesRepository) {
    suspend fun execute(favourite: DomainFavourite) = repository.delete(favourite)
}
