/*
 * Declares the constructors of the checkout, order coordinator and settlement view models, each a
 * BaseViewModel built on the application alone. Every other argument is a plain constructor
 * parameter, and with no class body to read it, an instance keeps none of them; a provider only
 * has to supply a value for each. The three RefManager parameters share one type and are told
 * apart by position alone, in the order primary, tertiary, secondary. A provider that swaps them
 * still compiles.
 */
package app.checkout

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.account.AccountRepository
import app.booking.bridge.RideCoordinatorRefFour
import app.booking.bridge.RideCoordinatorRefThree
import app.booking.bridge.RideCoordinatorRefTwo
import app.bookingrequest.BookingRequestRepository
import app.config.ConfigRepository
import app.coupons.ApplyCouponUseCase
import app.coupons.CouponRepository
import app.data.orderquote.OrderQuoteRepository
import app.device.DeviceDomain
import app.elnovia.ElnoViaRepository
import app.estimates.PriceEstimateRepository
import app.experiments.ExperimentsRepository
import app.location.LocationProvider
import app.notifications.PushNotificationService
import app.order.GetOrderUseCase
import app.order.ObserveOrderUseCase
import app.order.UpdateOrderUseCase
import app.payment.SetPaymentMethodUseCase
import app.paymentmethods.PaymentMethodsRepository
import app.places.PlacesRepository
import app.refs.RefManager
import app.services.ServiceTypeRepository
import app.validation.StringValidator
import app.viewmodel.modules.GoBackFromCheckoutReference
import app.viewmodel.modules.GoToAddressSearchReference
import app.viewmodel.modules.GoToCheckoutHelpReference
import app.viewmodel.modules.GoToElnoViaReference
import app.viewmodel.modules.GoToLoginReference
import app.viewmodel.modules.GoToPaymentMethodsReference
import app.viewmodel.modules.GoToPickupNoteReference
import app.viewmodel.modules.GoToPriceDetailsReference
import app.viewmodel.modules.GoToPromoCodeReference
import app.viewmodel.modules.GoToScheduleReference
import app.viewmodel.modules.GoToSearchingDriverReference
import app.viewmodel.modules.GoToServiceTypesReference
import app.wallet.WalletRepository
import base.BaseViewModel

/** The view models of screens that no job opens: the constructors that their providers call. */
class CheckoutViewModel(
    application: Application, bookingRequestRepository: BookingRequestRepository,
    priceEstimateRepository: PriceEstimateRepository, accountRepository: AccountRepository,
    deviceDomain: DeviceDomain, updatePaymentMethod: SetPaymentMethodUseCase, elnoViaRepository: ElnoViaRepository,
    experimentsRepository: ExperimentsRepository, serviceTypeRepository: ServiceTypeRepository,
    placesRepository: PlacesRepository, paymentMethodsRepository: PaymentMethodsRepository,
    walletRepository: WalletRepository, trackAnalytics: TrackAnalyticsEventUseCase, primaryRefManager: RefManager,
    tertiaryRefManager: RefManager, secondaryRefManager: RefManager, couponRepository: CouponRepository,
    configRepository: ConfigRepository, locationProvider: LocationProvider, getOrder: GetOrderUseCase,
    updateOrder: UpdateOrderUseCase, observeOrder: ObserveOrderUseCase, applyCoupon: ApplyCouponUseCase,
    pushNotificationService: PushNotificationService, goToPaymentMethods: GoToPaymentMethodsReference,
    goToServiceTypes: GoToServiceTypesReference, goToAddressSearch: GoToAddressSearchReference,
    goToSchedule: GoToScheduleReference, goToPromoCode: GoToPromoCodeReference,
    goToPickupNote: GoToPickupNoteReference, goToPriceDetails: GoToPriceDetailsReference,
    goToLogin: GoToLoginReference, goToSearchingDriver: GoToSearchingDriverReference,
    goToElnoVia: GoToElnoViaReference, goBackFromCheckout: GoBackFromCheckoutReference,
    goToCheckoutHelp: GoToCheckoutHelpReference
) : BaseViewModel(application)

/**
 * Its two holder arguments have distinct types, so swapping RideCoordinatorRefTwo and
 * RideCoordinatorRefThree fails to compile rather than passing silently.
 */
class OrderCoordinatorViewModel(
    application: Application, rideCoordinatorRefTwo: RideCoordinatorRefTwo,
    rideCoordinatorRefThree: RideCoordinatorRefThree, orderQuoteRepository: OrderQuoteRepository,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application)

/**
 * Needs a RideCoordinatorRefFour, a string validator and analytics. The holder's type alone
 * decides which of the coordinator holders goes here.
 */
class SettlementViewModel(
    application: Application, rideCoordinatorRefFour: RideCoordinatorRefFour, stringValidator: StringValidator,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
