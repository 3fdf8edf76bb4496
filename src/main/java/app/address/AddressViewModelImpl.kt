/*
 * Makes AddressViewModel instantiable as a plain subclass that adds nothing. Each of the ten
 * constructor parameters is forwarded in order to the parent: repositories, the analytics use
 * case, two suspend state callbacks and two favourite-related callbacks. Everything it does is
 * defined by AddressViewModel.
 */
package app.address

import addressdata.AddressRepository
import addressmodel.TenantRepository
import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import com.belronex.core.domain.model.favourites.DomainFavourite
import favourites.FavouritesRepository
import navigation.NavigationParams
import sessiondata.SessionRepository

class AddressViewModelImpl(
    app: Application,
    tenantRepository: TenantRepository,
    addressRepository: AddressRepository,
    favouritesRepository: FavouritesRepository,
    sessionRepository: SessionRepository,
    trackAnalyticsEvent: TrackAnalyticsEventUseCase,
    onUpdateState: suspend () -> Unit,
    onRemoveState: suspend () -> Unit,
    onSetAddressNavigationParams: (NavigationParams.CreateFavourite) -> Unit,
    onSetFavourite: (DomainFavourite) -> Unit
) : AddressViewModel(
    app,
    tenantRepository,
    addressRepository,
    favouritesRepository,
    sessionRepository,
    trackAnalyticsEvent,
    onUpdateState,
    onRemoveState,
    onSetAddressNavigationParams,
    onSetFavourite
)
