/*
 * Renders the home screen as one column from the booking, pickup and drivers view models plus the
 * latest map model. LiveData is read through observeAsState, so each emission recomposes. The
 * card, the locate-me button and the markers appear only once their values are non-null. Settings
 * is started from the composition's context, while chips and favourites call the banners' own
 * handlers. Prompt banners become dialogs instead of chips.
 */
package booking

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.banner.cells.BannerFromLiveData
import settings.SettingsActivity
import app.banner.cells.CellByType
import app.pickup.DriversAroundMeViewModel
import app.pickup.PickupViewModel
import banners.NamedChipLabel
import banners.FixedResourceChipLabel
import banners.PickupBanner
import booking.presentation.BookingViewModel
import com.belronex.klmtaxis.R
import cr.CellContent
import fr.RouteMapUiModel
import theme.Dimens
import theme.appColors
import widget.PromptDialog
import zq.CellModel
import zq.CellType

/** The home screen: pickup card, locate-me and search, the map's markers and taxis, banners and chips. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeScreen(booking: BookingViewModel, pickup: PickupViewModel, drivers: DriversAroundMeViewModel, map: RouteMapUiModel?) {
    val card by booking.pickupCardState.observeAsState()
    val locateMe by booking.locateMeButton.observeAsState()
    // Defaults to false, so the in-progress line stays hidden until the first value arrives.
    val inProgress by booking.hasBookingInProgress.observeAsState(false)
    // Reading the polls' LiveData draws the taxis again at each poll.
    val taxis = drivers.liveData.observeAsState().value.let { drivers.state.drivers }
    // The delivery chip comes first, then the pair-and-pay banner, and either is skipped while
    // null.
    val chips = listOfNotNull(pickup.deliveryChip.observeAsState().value, pickup.pairPayBanner.observeAsState().value)
    val favourites by pickup.otherBanners.observeAsState()
    @Suppress("UNCHECKED_CAST")
    val banner = remember(pickup) { pickup.ratingBanner.map { it?.cell } as LiveData<CellModel> }
    Column(Modifier.fillMaxSize().background(appColors().background).padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
        // Drawn as a surface cell with the address as title and the pickup label below it. A click
        // runs the card's own handler.
        card?.let { CellByType(model = CellModel(CellType.SURFACE, CellContent(title = it.address, subtitle = stringResource(R.string.home_pickup), onClick = it.onClick))) }
        Row {
            // Color.Unspecified keeps the icon's own colours.
            locateMe?.let { IconButton(it.onClick) { Icon(painterResource(it.icon.icon), it.icon.contentDescription, tint = Color.Unspecified) } }
            Button(booking::openSearch) { Text(stringResource(R.string.home_where_to)) }
            val context = LocalContext.current
            // LocalContext is read in the composable scope so the click lambda can start settings
            // with it.
            TextButton({ SettingsActivity.start(context) }) { Text(stringResource(R.string.home_settings)) }
        }
        map?.pickupMarker?.let { Text(stringResource(R.string.home_pickup) + ": " + it.address) }
        // One line per stop, showing the marker's number.
        map?.stopMarkers?.forEach { Text(stringResource(R.string.home_stop, it.number)) }
        map?.destinationMarker?.let { Text(stringResource(R.string.home_destination) + ": " + it.address) }
        // Zero when the poll has no taxis.
        Text(stringResource(R.string.home_drivers_around, taxis.size))
        if (inProgress) Text(stringResource(R.string.home_booking_in_progress))
        BannerFromLiveData(liveData = banner, onBannerUpdated = {})
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)) {
            chips.forEach { Chip(it) }
            // Each favourite passes its position to onClick, and a long press runs its own
            // handler.
            favourites?.forEachIndexed { index, item ->
                Text(item.displayName, Modifier.combinedClickable(onLongClick = item.onLongClick) { item.onClick(index) })
            }
        }
    }
}

/** A chip: its icon or name; a prompt in its place is a dialog. */
@Composable
private fun Chip(banner: PickupBanner) {
    // A prompt banner returns a dialog early instead of drawing a chip. A dismiss request does
    // nothing, so only the OK button, banner.button1, acts.
    if (banner is PromptDialog) {
        return AlertDialog({}, { TextButton(banner.button1) { Text(stringResource(R.string.generic_menu_ok)) } }, title = { Text(banner.prompt.title) }, text = { Text(banner.prompt.message) })
    }
    // The whole row runs the banner's click. The label's content description, when there is a
    // label, is set for accessibility.
    Row(Modifier.clickable(onClick = banner.onClicked).semantics { banner.label?.let { contentDescription = it.contentDescription } }) {
        when (val label = banner.label) {
            is FixedResourceChipLabel -> Icon(painterResource(label.resId), null, tint = Color.Unspecified)
            is NamedChipLabel -> Text(label.name, Modifier.clickable(onClick = label.onClicked))
            null -> Unit
        }
    }
}
