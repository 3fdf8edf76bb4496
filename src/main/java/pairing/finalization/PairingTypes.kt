/*
 * Gathers the types of the pair-and-pay screen: its view model contract, the screen states, the
 * finished marker, the driver card, renaming extensions and a helper that picks the default
 * payment method, or a failure when none is selected.
 */
package pairing.finalization

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import details.PaymentInfo
import fare.FareSummary
import fare.PaymentSummary
import journey.Journey
import kotlinx.coroutines.CoroutineScope
import payment.PaymentMethod
import repository.PaymentMethodRepository
import results.CardLookupResult
import paymentcard.PaymentCardModel
import ride.DriverItem
import ride.Vehicle

/** What the pair-and-pay screen shows. */
interface PairingFinalizationViewModel {
    /**
     * Most getters hand out MutableLiveData, so the screen side can also set values; only the icon
     * is read-only.
     */
    fun getPairingSummary(): MutableLiveData<PaymentCardModel>
    fun getScreenState(): MutableLiveData<ScreenState>
    fun getPaymentSummary(): MutableLiveData<PaymentSummary>
    fun getIcon(): LiveData<Drawable>
    fun getAddressText(): MutableLiveData<String>
    fun getTitle(): MutableLiveData<String>
    fun getButtonText(): MutableLiveData<String>
    fun getPaymentInfo(): MutableLiveData<PaymentInfo>
    fun getPriceSummary(): MutableLiveData<FareSummary>
}

enum class ScreenState { CONTENT, LOADING, ERROR }

/** The pairing ended: paid, or given up. */
object PairingFinished

/** The paired driver's card: photo, the paired text, name and vehicle. */
data class BookingDialogState(val photoUrl: String?, val pairedText: String, val driverInfo: CharSequence?)

/**
 * These extensions give the screen's names to existing fields; badgeNumber reads licensePlate and
 * registration reads plate.
 */
internal val Journey.origin get() = pickup
internal val DriverItem.photoUrl get() = pictureUrl
internal val DriverItem.badgeNumber get() = licensePlate
internal val Vehicle.registration get() = plate

/** The payment method selected as the default. */
internal suspend fun PaymentMethodRepository.getSelectedPaymentMethod(): CardLookupResult<PaymentMethod> = when (val methods = getPaymentMethods()) {
    is CardLookupResult.CardLookupSuccess -> methods.value.selected?.let { CardLookupResult.CardLookupSuccess(it) } ?: CardLookupResult.CardLookupFailure()
    is CardLookupResult.CardLookupFailure -> methods
}

/** The payment-method update as a coroutine body; [continuation] is unused. */
class OnPaymentMethodUpdatedCoroutine(private val viewModel: PairingFinalizationViewModelImpl, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Lets the update be launched as a suspend lambda that takes a scope; the scope is ignored,
     * and the work runs in the view model's onPaymentMethodUpdatedCoroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.onPaymentMethodUpdatedCoroutine()
}
