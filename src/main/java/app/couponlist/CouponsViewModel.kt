package app.couponlist

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.CouponSelectedRef
import app.booking.bridge.CouponsDismissedRef
import app.coupons.ApplyCouponUseCase
import app.coupons.CouponRepository
import app.order.GetOrderUseCase
import app.promotions.PromotionsRepository
import app.rides.RideRepository
import app.viewmodel.modules.ApplyCouponCodeReference
import app.viewmodel.modules.CloseCouponsReference
import app.viewmodel.modules.GoToAddCouponReference
import app.viewmodel.modules.GoToCouponDetailsReference
import app.viewmodel.modules.GoToCouponHelpReference
import app.viewmodel.modules.GoToCouponHistoryReference
import app.viewmodel.modules.GoToCouponTermsReference
import app.viewmodel.modules.GoToReferralReference
import app.viewmodel.modules.ShareCouponReference
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
internal class CouponsViewModel(
    application: Application, promotionsRepository: PromotionsRepository, couponRepository: CouponRepository,
    usedCouponRepository: CouponRepository, applyCoupon: ApplyCouponUseCase, rideRepository: RideRepository,
    getOrder: GetOrderUseCase, couponSelected: CouponSelectedRef, couponsDismissed: CouponsDismissedRef,
    goToCouponDetails: GoToCouponDetailsReference, goToCouponTerms: GoToCouponTermsReference,
    goToAddCoupon: GoToAddCouponReference, goToCouponHistory: GoToCouponHistoryReference,
    shareCoupon: ShareCouponReference, goToCouponHelp: GoToCouponHelpReference, goToReferral: GoToReferralReference,
    applyCouponCode: ApplyCouponCodeReference, closeCoupons: CloseCouponsReference,
    trackAnalytics: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
