/*
 * Because Coupon is sealed, an exhaustive when over it must handle every row kind. Each kind
 * carries only the data its row draws.
 */
package couponmodel

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import models.CardDetailState
import models.CouponIcon
import zq.CellModel

/** A row of the coupon list. */
sealed interface Coupon

class IconLabelCoupon(@DrawableRes val icon: Int) : Coupon

class HeaderCoupon(val title: String, @DrawableRes val icon: Int? = null) : Coupon

/** An input with its button beside it. */
class DetailsCoupon(val cardState: CardDetailState, val icon: CouponIcon) : Coupon

/** A banner between rows. */
class DividerCoupon(val imageRes: LiveData<CellModel>) : Coupon

class InfoCoupon(val content: String) : Coupon
