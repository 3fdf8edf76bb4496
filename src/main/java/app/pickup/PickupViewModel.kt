/*
 * Builds the pickup home screen's state: a favourites list, a rating banner, a pair-pay banner and
 * a delivery chip, each published through MutableLiveData. refresh() is the entry point. It tracks
 * a view event, reloads favourites, restarts banner resolution and, for the Default account type,
 * resolves the delivery chip. Banner and chip models carry click lambdas that call back into this
 * class, which forwards them to the constructor callbacks, launching the suspend ones in
 * viewModelScope. Favourites are cached in a copy-on-write list, so findFavourite can read while a
 * background coroutine replaces its contents.
 */
package app.pickup

import account.AccountType
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import banners.NamedChipLabel
import banners.FixedResourceChipLabel
import banners.OtherBanner
import banners.PickupBanner
import base.BaseViewModel
import base.ContextTextResolver
import base.ViewModelAnalytics
import cells.ActionIcon
import cells.PaymentMethodCellModel
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.presentation.AddressFieldType
import com.belronex.klmtaxis.R
import common.RatingBannerResolver
import common.Resource
import delivery.DeliveryRequest
import delivery.PickupEvent
import events.DeliveryChipEvent
import events.DeliveryStatusEvent
import events.HomeScreenViewEvent
import events.PairPayBannerEvent
import events.RatingBannerEvent
import favourites.Favourite
import favourites.FavouritesRepository
import formatting.DateFormatter
import items.FavouriteItem
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import mappers.FavouriteItemFactory
import repository.PickupRepository
import results.CardLookupResult
import rides.RideTrackingState
import tracking.TrackAnalyticsEventUseCase
import usecase.BaseResultUseCase
import usecase.ResultUseCase

/**
 * Collaborators arrive as use cases and plain or suspend callbacks. Whenever a suspend callback is
 * invoked here, the call is wrapped in a viewModelScope coroutine, so it is cancelled when the
 * view model is cleared.
 */
class PickupViewModel(
    application: Application,
    internal val pickupRepository: PickupRepository,
    private val deliveryStatusProvider: ResultUseCase<PickupEvent>,
    private val ratingPendingProvider: ResultUseCase<Boolean>,
    internal val unratedBookingSource: BaseResultUseCase<RideTrackingState>,
    private val favouritesRepository: FavouritesRepository,
    private val dateFormatter: DateFormatter,
    internal val onRatingClosed: suspend () -> Unit,
    private val onDeliveryStatusClick: (DeliveryRequest.CreateFavourite) -> Unit,
    internal val onFavouriteSelected: (DomainFavourite) -> Unit,
    internal val onAddressFieldChanged: suspend (AddressFieldType) -> Unit,
    private val onDismissRequested: suspend () -> Unit,
    internal val onAction: () -> Unit,
    internal val onBannerRefresh: suspend () -> Unit,
    internal val onBannerClosed: suspend () -> Unit,
    internal val onTextClick: (String) -> Unit,
    internal val onPairPayClick: suspend () -> Unit,
    private val onBookingOpen: (bookingId: String) -> Unit,
    internal val analytics: TrackAnalyticsEventUseCase
) : BaseViewModel(application) {

    /**
     * Handle to the running banner resolution. refresh cancels it before starting a new one, so
     * only the latest run keeps going.
     */
    private var job: Job? = null
    /**
     * Handle to the running favourites load, cancelled and replaced in the same way by
     * refreshFavourites.
     */
    private var favouritesJob: Job? = null
    /**
     * Read only by refresh. Null or any value other than Default skips the delivery chip entirely.
     */
    var accountType: AccountType? = null
    /**
     * Written from an IO coroutine and read by findFavourite from any thread. Because clear and
     * addAll are separate writes, a read that lands between them sees an empty list.
     */
    private val favourites: MutableList<Favourite> = CopyOnWriteArrayList()

    /**
     * The outputs below are set with postValue from background coroutines; a null value means the
     * element should be hidden.
     */
    var dismissEvent: MutableLiveData<Resource<DismissEvent>> = MutableLiveData()
    var ratingBanner: MutableLiveData<OtherBanner?> = MutableLiveData()
    val deliveryChip: MutableLiveData<PickupBanner?> = MutableLiveData()
    val pairPayBanner: MutableLiveData<PickupBanner?> = MutableLiveData()
    val otherBanners: MutableLiveData<List<FavouriteItem>?> = MutableLiveData()

    /**
     * Tracking always happens first. If bookingId is null, the method returns after tracking
     * without opening anything.
     */
    private fun onRatingBannerClick(unratedBooking: RideTrackingState) {
        ViewModelAnalytics.track(this, analytics, RatingBannerEvent)
        onBookingOpen(unratedBooking.bookingId ?: return)
    }

    /**
     * invokeOnCompletion runs whether onRatingClosed finishes, throws or is cancelled, so the
     * banner is cleared in every case.
     */
    private fun onBannerRatingDismissed(unratedBooking: RideTrackingState) {
        viewModelScope.launch(Dispatchers.IO) {
            onRatingClosed()
        }.invokeOnCompletion {
            ratingBanner.postValue(null)
        }
    }

    private fun onPairPayBannerClick() {
        viewModelScope.launch { onPairPayClick() }
    }

    internal fun openBookingById(bookingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            onBookingOpen(bookingId)
        }
    }

    /**
     * coroutineScope returns only after both children finish, including the launched pair-pay job,
     * and posts the rating banner before returning it. If either child throws, the other is
     * cancelled and the exception propagates.
     */
    internal suspend fun resolveOtherBanners(): OtherBanner? {
        return coroutineScope {
            launch { resolvePairPayBanner() }
            val banner = async { resolveRatingBannerIfNecessary() }
            banner.await().also { ratingBanner.postValue(it) }
        }
    }

    private suspend fun resolveRatingBannerIfNecessary(): OtherBanner? {
        // A failed lookup becomes a null booking, and the pickup time passed to the resolver is
        // then null as well.
        val booking = when (val result = unratedBookingSource.execute()) {
            is CardLookupResult.CardLookupSuccess -> result.data
            is CardLookupResult.CardLookupFailure -> null
        }

        // buildBanner receives the unrated booking and a date. Its banner uses the formatted date
        // in the subtitle, a clear icon that dismisses the banner and a body click that opens the
        // booking, with order 3.
        return RatingBannerResolver.resolve(
            booking = booking,
            pickupTime = booking?.pickupTime,
            buildBanner = { unratedBooking, date ->
                val formattedDate = dateFormatter.format(date)
                OtherBanner(
                    model = PaymentMethodCellModel(
                        title = ContextTextResolver.string(
                            this@PickupViewModel,
                            R.string.latest_trip_rating_section_title
                        ),
                        subtitle = ContextTextResolver.format(
                            this@PickupViewModel,
                            R.string.latest_trip_rating_section_description,
                            formattedDate
                        ),
                        iconEnd = ActionIcon(
                            iconResId = R.drawable.ic_clear,
                            onClicked = {
                                onBannerRatingDismissed(unratedBooking)
                            }
                        ),
                        onClicked = { onRatingBannerClick(unratedBooking) }
                    ),
                    order = 3
                )
            }
        )
    }

    /**
     * Outcomes: a payload gives a chip labelled with the delivery name, or the default label when
     * the name is null or blank; Idle gives the default label, which opens a URL from resources; a
     * failed lookup posts null and hides the chip.
     */
    internal suspend fun showDeliveryChipIfNecessary() {
        when (val result = deliveryStatusProvider.execute()) {
            is CardLookupResult.CardLookupSuccess -> {
                // Built once per successful lookup and shared by both branches as the fallback
                // label.
                val defaultLabel = FixedResourceChipLabel(
                    resId = R.drawable.ic_shopping_bag,
                    contentDescription = ContextTextResolver.string(
                        this,
                        R.string.delivery_banner_label_accessibility
                    )
                )
                when (val deliveryStatus = result.data) {
                    is PickupEvent.PickupEventPayload -> {
                        // Analytics are awaited before the chip is posted, so the event is tracked
                        // before the chip appears.
                        ViewModelAnalytics.trackAndWait(analytics, DeliveryStatusEvent)
                        // Example: a name of "  " is blank, so the default label is used and
                        // isSelected is false. A name of "Home" gives a named label with
                        // isSelected true, whose click sends the whole delivery data to
                        // onDeliveryStatusClick.
                        deliveryChip.postValue(
                            PickupBanner(
                                label = deliveryStatus.data.name?.takeIf { it.isNotBlank() }?.let {
                                    NamedChipLabel(
                                        contentDescription = ContextTextResolver.string(
                                            this,
                                            R.string.delivery_banner_label_accessibility
                                        ),
                                        name = it,
                                        onClicked = {
                                            onDeliveryStatusClick(deliveryStatus.data)
                                        }
                                    )
                                } ?: defaultLabel,
                                isSelected = deliveryStatus.data.name.isNullOrBlank().not(),
                                onClicked = { openBookingById(deliveryStatus.data.id) }
                            )
                        )
                    }

                    is PickupEvent.Idle -> {
                        ViewModelAnalytics.trackAndWait(analytics, DeliveryChipEvent)
                        deliveryChip.postValue(PickupBanner(
                            label = defaultLabel,
                            onClicked = {
                                onTextClick(ContextTextResolver.string(this, R.string.direct_delivery_get_here_url))
                            }
                        ))
                    }
                }
            }

            is CardLookupResult.CardLookupFailure -> deliveryChip.postValue(null)
        }
    }

    internal suspend fun resolvePairPayBanner() {
        // Only a successful lookup whose data is exactly true shows the banner. A failure, false
        // or null all post null.
        val pairingPending =
            (ratingPendingProvider.execute() as? CardLookupResult.CardLookupSuccess<Boolean>)?.data
        if (pairingPending != true) {
            pairPayBanner.postValue(null)
        } else {
            ViewModelAnalytics.trackAndWait(analytics, PairPayBannerEvent)
            pairPayBanner.postValue(
                PickupBanner(
                    label = FixedResourceChipLabel(
                        resId = R.drawable.ic_map,
                        contentDescription = ContextTextResolver.string(
                            this,
                            R.string.pair_pay_banner_label_accessibility
                        )
                    ),
                    onClicked = { onPairPayBannerClick() }
                )
            )
        }
    }

    /**
     * Only forwards the request to the suspend callback on IO. The dismissal the UI observes is
     * posted separately by dismissScreen.
     */
    override fun requestDismiss() {
        viewModelScope.launch(Dispatchers.IO) { onDismissRequested() }
    }

    /**
     * Linear search that returns the first match. It returns null if no favourite has the id or
     * none have been loaded yet.
     */
    fun findFavourite(id: String): Favourite? {
        return favourites.firstOrNull { it.id == id }
    }

    override fun dismissScreen() {
        // Wraps the DismissEvent in a Resource before posting it to dismissEvent.
        dismissEvent.postValue(Resource(DismissEvent))
    }

    /**
     * Cancels any previous load first. On a failed result, both the cached list and otherBanners
     * keep their previous values.
     */
    fun refreshFavourites() {
        favouritesJob?.cancel()
        favouritesJob = viewModelScope.launch(Dispatchers.IO) {
            val favouritesResult = favouritesRepository.getFavourites(pageToken = "", pagedResponse = true)
            if (favouritesResult is CardLookupResult.CardLookupSuccess) {
                // Keep only the latest page so lookups never return stale entries
                favourites.clear()
                favourites.addAll(favouritesResult.data.items)

                // mapNotNull drops every favourite for which the factory returns null.
                // otherBanners can therefore list fewer entries than the cache, while
                // findFavourite still finds all of them.
                val favouriteItems = favouritesResult.data.items.mapNotNull { favourite ->
                    FavouriteItemFactory.create(
                        context = getApplication(),
                        favourite = favourite,
                        itemSelectedFunction = ItemSelectedFunction(this@PickupViewModel),
                        addFavouriteFunction = AddFavouriteFunction(this@PickupViewModel),
                        actionsSelectedReference = ActionsSelectedReference(this@PickupViewModel)
                    )
                }

                // Despite its name, otherBanners carries the favourite items.
                otherBanners.postValue(favouriteItems)
            }
        }
    }

    /**
     * Favourites, banners and the delivery chip run as independent coroutines, so their postValue
     * results can arrive in any order.
     */
    override fun refresh() {
        ViewModelAnalytics.track(this, analytics, HomeScreenViewEvent)
        refreshFavourites()

        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            resolveOtherBanners()
        }

        if (accountType == AccountType.Default) {
            // Unlike the banner job, this coroutine is not stored. A later refresh does not cancel
            // it, so overlapping refreshes can each post a chip, and the last post wins.
            viewModelScope.launch(Dispatchers.Main) {
                showDeliveryChipIfNecessary()
            }
        }
    }
}
