/*
 * HiltManageAddAddressFragment casts its generated component to this type and calls it once, on
 * first attach.
 */
package app.injection.favourites;

import com.belronex.passengerapp.presentation.favourites.ManageFavouritesFlowAddFavouriteAddressFragment;

public interface ManageAddAddressInjector {
    void injectManageAddAddress(ManageFavouritesFlowAddFavouriteAddressFragment fragment);
}
