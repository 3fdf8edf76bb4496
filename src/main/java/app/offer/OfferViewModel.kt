package app.offer

import androidx.lifecycle.g0_2
import androidx.lifecycle.h0_2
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
    public abstract val paymentMethodItem: h0_2<PaymentMethodItemModel>

    public abstract val offerOptions: h0_2<List<OfferOption>>

    public abstract val bookButton: h0_2<CouponIcon>

    public abstract val bookingDetails: h0_2<BookingDetails>

    public abstract val schedule: h0_2<Schedule>

    public abstract val couponItems: g0_2<List<PaymentItem>>
}
