package app.offer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import items.BookingDetails
import items.CouponIcon
import items.PaymentItem
import options.OfferOption
import options.Schedule
import paymentmethods.PaymentMethodItemModel

/**
 * Contract of the offer view model; couponItems uses a different holder type than the other
 * exposed values.
 */
interface OfferViewModel {
    public abstract val paymentMethodItem: MutableLiveData<PaymentMethodItemModel>

    public abstract val offerOptions: MutableLiveData<List<OfferOption>>

    public abstract val bookButton: MutableLiveData<CouponIcon>

    public abstract val bookingDetails: MutableLiveData<BookingDetails>

    public abstract val schedule: MutableLiveData<Schedule>

    public abstract val couponItems: LiveData<List<PaymentItem>>
}
