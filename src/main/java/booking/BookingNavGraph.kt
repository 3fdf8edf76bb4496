package booking

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import app.address.AddressListFragment
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.favourites.presentation.editfavourite.EditFavouriteFragment

/** The booking flow's navigation graph (aapt 1 compiles no res/navigation, so it is built here). */
fun bookingNavGraph(navController: NavController): NavGraph =
    navController.createGraph(R.id.booking_nav_graph, R.id.booking_home) {
        fragment<BookingHomeFragment>(R.id.booking_home)
        fragment<AddressListFragment>(R.id.booking_address)
        fragment<EditFavouriteFragment>(R.id.booking_edit_favourite)
    }
