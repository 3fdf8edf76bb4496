package app.loadingbooking

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.DestinationPaymentMethodUpdatedAction
import app.booking.bridge.EditCardDismissedForwarder
import app.validation.PaymentCardValidator
import base.BaseViewModel
import cardbrand.GetCreditCardBrandUseCase
import fetchcard.FetchCreditCardUseCase
import locale.GetLocaleListUseCase
import postalcode.GetLocalePostalCodeDescriptorUseCase
import savecard.SaveCreditCardUseCase

/** The view model of screens that no job opens: the constructor that its provider calls. */
class LoadingBookingViewModel(
    application: Application, getCreditCardBrandUseCase: GetCreditCardBrandUseCase,
    getLocaleListUseCase: GetLocaleListUseCase, paymentCardValidator: PaymentCardValidator,
    getLocalePostalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase,
    fetchCreditCardUseCase: FetchCreditCardUseCase, saveCreditCardUseCase: SaveCreditCardUseCase,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
    destinationPaymentMethodUpdatedAction: DestinationPaymentMethodUpdatedAction,
    editCardDismissedForwarder: EditCardDismissedForwarder
) : BaseViewModel(application)
