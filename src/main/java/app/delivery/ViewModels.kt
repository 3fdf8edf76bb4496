/*
 * Declares three view models that all take the application, the delivery order, price and address
 * repositories and an analytics use case. They differ only in the bridge references and actions
 * they receive. None of them declares a body or keeps a constructor parameter as a property, so
 * their only behaviour is BaseViewModel's. A provider that builds one has to supply every
 * argument, in the listed order and with exact types, because several parameters share a role.
 */
package app.delivery

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.BookingViewModelRef
import app.booking.bridge.DeliveryAddressDismissedAction
import app.booking.bridge.DeliveryAddressSetAction
import app.booking.bridge.DeliveryOrderFavouritesRef
import app.booking.bridge.GoToCreateFavouriteFlowAction
import app.booking.bridge.GoToFavouriteActionsFlowAction
import app.booking.bridge.PickupAddressDismissedAction
import app.booking.bridge.PrebookingSettingsRefOne
import app.booking.bridge.PrebookingSettingsRefThree
import app.booking.bridge.PrebookingSettingsRefTwo
import app.booking.bridge.SettlementSettingsRefOne
import app.booking.bridge.SettlementSettingsRefTwo
import app.data.deliveryaddress.DeliveryAddressRepository
import app.data.deliveryorder.DeliveryOrderRepository
import app.data.deliveryprice.DeliveryPriceRepository
import base.BaseViewModel

/** The view models of screens that no job opens: the constructors that their providers call. */
class PrebookingConfirmationViewModel(
    application: Application, deliveryOrderRepository: DeliveryOrderRepository,
    deliveryPriceRepository: DeliveryPriceRepository, prebookingSettingsRefOne: PrebookingSettingsRefOne,
    prebookingSettingsRefTwo: PrebookingSettingsRefTwo, prebookingSettingsRefThree: PrebookingSettingsRefThree,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, deliveryAddressRepository: DeliveryAddressRepository,
    bookingViewModelRef: BookingViewModelRef
) : BaseViewModel(application)

/**
 * Takes the actions for dismissing or setting a delivery address and for starting the two
 * favourite flows, where the confirmation view model takes the three pre-booking settings
 * references and the booking view model reference.
 */
class DeliveryOrderViewModel(
    application: Application, deliveryOrderRepository: DeliveryOrderRepository,
    deliveryPriceRepository: DeliveryPriceRepository,
    deliveryAddressDismissedAction: DeliveryAddressDismissedAction,
    goToCreateFavouriteFlowAction: GoToCreateFavouriteFlowAction,
    goToFavouriteActionsFlowAction: GoToFavouriteActionsFlowAction,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, deliveryAddressRepository: DeliveryAddressRepository,
    deliveryAddressSetAction: DeliveryAddressSetAction
) : BaseViewModel(application)

/**
 * Takes the pickup-dismissed action, the two settlement settings references and the delivery-order
 * favourites reference, with the same repositories as the other two.
 */
class SettlementOrderViewModel(
    application: Application, deliveryOrderRepository: DeliveryOrderRepository,
    deliveryPriceRepository: DeliveryPriceRepository, pickupAddressDismissedAction: PickupAddressDismissedAction,
    settlementSettingsRefOne: SettlementSettingsRefOne, settlementSettingsRefTwo: SettlementSettingsRefTwo,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, deliveryAddressRepository: DeliveryAddressRepository,
    deliveryOrderFavouritesRef: DeliveryOrderFavouritesRef
) : BaseViewModel(application)
