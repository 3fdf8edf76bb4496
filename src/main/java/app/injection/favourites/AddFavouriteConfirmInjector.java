/*
 * HiltAddFavouriteConfirmFragment casts its generated component to this type and calls it once, on
 * first attach.
 */
package app.injection.favourites;

import com.belronex.passengerapp.presentation.favourites.AddFavouriteFlowConfirmFavouriteFragment;

public interface AddFavouriteConfirmInjector {
    void injectAddFavouriteConfirm(AddFavouriteFlowConfirmFavouriteFragment fragment);
}
