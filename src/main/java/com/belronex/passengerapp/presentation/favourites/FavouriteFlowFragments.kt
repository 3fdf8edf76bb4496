/*
 * Binds the favourite screens to their flows: adding and changing a favourite each pair an address
 * screen with a name screen. The address screens name their next screen through confirmScreen, so
 * the add flow stays within add fragments and the manage flow within manage fragments. Each base
 * class takes the view model class that it builds.
 */
package com.belronex.passengerapp.presentation.favourites

import app.favouriteaddress.FavouriteAddressViewModel
import app.favouriteconfirm.ConfirmFavouriteViewModel
import app.injection.favourites.HiltAddFavouriteAddressFragment
import app.injection.favourites.HiltAddFavouriteConfirmFragment
import app.injection.favourites.HiltManageAddAddressFragment
import app.injection.favourites.HiltManageConfirmFragment

/** Adding a favourite: its place, for the type the screen was opened with. */
class AddFavouriteFlowAddFavouriteAddressFragment :
    HiltAddFavouriteAddressFragment<FavouriteAddressViewModel>(FavouriteAddressViewModel::class.java) {
    override val confirmScreen = AddFavouriteFlowConfirmFavouriteFragment::class.java
}

/** Adding a favourite: its name. */
class AddFavouriteFlowConfirmFavouriteFragment :
    HiltAddFavouriteConfirmFragment<ConfirmFavouriteViewModel>(ConfirmFavouriteViewModel::class.java)

/** Changing a favourite: its place, starting from the one it has. */
class ManageFavouritesFlowAddFavouriteAddressFragment :
    HiltManageAddAddressFragment<FavouriteAddressViewModel>(FavouriteAddressViewModel::class.java) {
    override val confirmScreen = ManageFavouritesFlowConfirmFavouriteFragment::class.java
}

/** Changing a favourite: its name. */
class ManageFavouritesFlowConfirmFavouriteFragment :
    HiltManageConfirmFragment<ConfirmFavouriteViewModel>(ConfirmFavouriteViewModel::class.java)
