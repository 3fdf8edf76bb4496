/*
 * Loads the user's coupons and redeems typed promo codes, and shows both as one list of rows in a
 * Compose dialog. CouponListViewModel keeps three pieces of state: the redeemed coupons, the typed
 * code and an optional message. show() rebuilds the whole row list from them after every change.
 * The dialog observes that LiveData and asks for a reload each time it resumes.
 */
package app.coupons

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.di.PromoCodeAdditionSuccess
import app.di.PromoCodeAlreadyAppliedError
import app.di.PromoCodeExpiredError
import base.BaseViewModel
import com.belronex.core.data.model.offer.NetworkCoupon
import com.belronex.core.data.model.offer.PromoCodeRequestBody
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.payments.activityComponent
import couponmodel.Coupon
import couponmodel.DetailsCoupon
import couponmodel.HeaderCoupon
import couponmodel.InfoCoupon
import kotlinx.coroutines.launch
import legacyapi.LegacyPassengerApi
import models.CardDetailState
import models.CouponIcon
import repository.fetch
import results.CardLookupResult
import theme.AppTheme

/** The user's coupons at the backend, and redeeming a promo code into one. */
class CouponRepository(private val api: LegacyPassengerApi) {
    /**
     * Both calls are wrapped by fetch, and the view model branches on the CardLookupResult they
     * return.
     */
    suspend fun getCoupons() = fetch { api.getCoupons() }

    suspend fun addPromoCode(code: String) = fetch { api.addPromoCode(PromoCodeRequestBody(code)) }
}

/** The coupon list's rows: the user's coupons, the promo-code input and what the last code gave. */
class CouponListViewModel(application: Application, private val repository: CouponRepository) : BaseViewModel(application) {
    val coupons = MutableLiveData<List<Coupon>>()
    private var redeemed = emptyList<NetworkCoupon>()
    private var code = ""
    /**
     * Null means no message row. A successful reload doesn't clear it, so the last message stays
     * on screen.
     */
    private var info: String? = null

    override fun refresh() {
        viewModelScope.launch {
            val result = repository.getCoupons()
            // On failure the coupons from the last successful load stay in place and only the
            // message changes.
            if (result is CardLookupResult.Success) redeemed = result.value else info = getString(R.string.generic_error_message)
            show()
        }
    }

    fun applyCode() {
        viewModelScope.launch {
            // Sends whatever the field holds. A failure maps the two known error codes to their
            // messages; any other code, or no error at all, shows the not-found text.
            info = when (val result = repository.addPromoCode(code)) {
                is CardLookupResult.Success -> {
                    // Appends to the current list instead of reloading, and clears the typed code
                    // so the input row is shown blank.
                    redeemed = redeemed + result.value
                    code = ""
                    getString(PromoCodeAdditionSuccess.message)
                }
                is CardLookupResult.Failure -> getString(
                    when (result.error?.code) {
                        "PROMO-CODE-ALREADY-APPLIED" -> PromoCodeAlreadyAppliedError.message!!
                        "PROMO-CODE-EXPIRED" -> PromoCodeExpiredError.message!!
                        else -> R.string.promo_code_not_found
                    }
                )
            }
            show()
        }
    }

    /**
     * Rebuilds every row: one header per redeemed coupon, reading "code: description", then the
     * input row, then a message row only when info is set. For example, two coupons and a message
     * give four rows. Typing runs onValueChange, which stores the text and rebuilds, so the field
     * always shows code.
     */
    private fun show(): Unit = coupons.setValue(
        redeemed.map { HeaderCoupon("${it.code}: ${it.description}", R.drawable.ic_check) } +
            DetailsCoupon(
                CardDetailState(getString(R.string.promo_code_label), code, null, onValueChange = { code = it; show() }),
                CouponIcon(getString(R.string.promo_code_apply), ::applyCode),
            ) + listOfNotNull(info?.let(::InfoCoupon))
    )
}

/** Shows the coupon list as a dialog. */
class CouponListDialog : DialogFragment() {
    /**
     * ViewModelProvider(this) uses this factory, so the view model is built with the graph's
     * coupon repository.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = activityComponent.couponListViewModelFactory()

    /**
     * Although this is a getter, the provider returns the instance kept in the fragment's store,
     * so every read sees the same view model.
     */
    private val viewModel get() = ViewModelProvider(this)[CouponListViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AppTheme { CouponList(viewModel.coupons.observeAsState(emptyList()).value) } }
        }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again whenever the dialog comes back to
        // the front.
        viewModel.refresh()
    }
}
