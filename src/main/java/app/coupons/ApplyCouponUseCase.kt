package app.coupons

/** Parameter type of providers whose view models no screen opens. */
interface ApplyCouponUseCase
