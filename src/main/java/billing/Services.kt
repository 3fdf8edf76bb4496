package billing

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.EditCardDismissedAction
import app.booking.bridge.EditCardDismissedFromJourneyAction
import app.booking.bridge.PaymentMethodUpdatedAction
import app.booking.bridge.PaymentMethodUpdatedRefreshAction
import app.validation.PaymentCardValidator
import cardbrand.GetCreditCardBrandUseCase
import fetchcard.FetchCreditCardUseCase
import locale.GetLocaleListUseCase
import postalcode.GetLocalePostalCodeDescriptorUseCase
import savecard.SaveCreditCardUseCase

/** The services that InvoiceModule and VoucherModule build; no job uses them: the constructors that the providers call. */
class InvoiceService(
    application: Application, getCreditCardBrandUseCase: GetCreditCardBrandUseCase, getLocaleListUseCase: GetLocaleListUseCase,
    creditCardValidator: PaymentCardValidator, getLocalePostalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase,
    fetchCreditCardUseCase: FetchCreditCardUseCase, saveCreditCardUseCase: SaveCreditCardUseCase,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, paymentMethodUpdated: PaymentMethodUpdatedAction,
    editCardDismissed: EditCardDismissedAction,
)

class VoucherService(
    application: Application, getCreditCardBrandUseCase: GetCreditCardBrandUseCase, getLocaleListUseCase: GetLocaleListUseCase,
    creditCardValidator: PaymentCardValidator, getLocalePostalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase,
    fetchCreditCardUseCase: FetchCreditCardUseCase, saveCreditCardUseCase: SaveCreditCardUseCase,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, paymentMethodUpdated: PaymentMethodUpdatedRefreshAction,
    editCardDismissed: EditCardDismissedFromJourneyAction,
)
