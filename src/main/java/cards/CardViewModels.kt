package cards

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.validation.PaymentCardValidator
import callbacks.*
import cardbrand.GetCreditCardBrandUseCase
import cardfactory.CreditCardFactory
import fetchcard.FetchCreditCardUseCase
import locale.GetLocaleListUseCase
import paymentmethod.RemoveCardUseCase
import paymentsapi.CardPaymentsApi
import postalcode.GetLocalePostalCodeDescriptorUseCase
import savecard.SaveCreditCardUseCase

/* The card view models that di.PaymentSummaryModule, PaymentsModule and ValidationModule build; no screen uses them. */

class PaymentSummaryViewModel(
    application: Application, brandUseCase: GetCreditCardBrandUseCase, localeListUseCase: GetLocaleListUseCase, validator: PaymentCardValidator,
    postalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase, fetchCreditCardUseCase: FetchCreditCardUseCase,
    secondaryCallback: PaymentSummarySecondaryCallback, saveCreditCardUseCase: SaveCreditCardUseCase, analytics: TrackAnalyticsEventUseCase,
    primaryCallback: PaymentSummaryPrimaryCallback,
)

class PaymentsViewModel(
    application: Application, paymentsApi: CardPaymentsApi, saveCreditCardUseCase: SaveCreditCardUseCase, creditCardFactory: CreditCardFactory,
    brandUseCase: GetCreditCardBrandUseCase, localeListUseCase: GetLocaleListUseCase, validator: PaymentCardValidator,
    postalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase, analytics: TrackAnalyticsEventUseCase,
    primaryCallback: PaymentsPrimaryCallback, secondaryCallback: PaymentsSecondaryCallback,
)

class PaymentsSettingsViewModel(
    application: Application, paymentsApi: CardPaymentsApi, saveCreditCardUseCase: SaveCreditCardUseCase, creditCardFactory: CreditCardFactory,
    brandUseCase: GetCreditCardBrandUseCase, localeListUseCase: GetLocaleListUseCase, validator: PaymentCardValidator,
    postalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase, analytics: TrackAnalyticsEventUseCase,
    primaryCallback: PaymentsSettingsPrimaryCallback, secondaryCallback: PaymentsSettingsSecondaryCallback,
)

class CardFormViewModel(
    application: Application, brandUseCase: GetCreditCardBrandUseCase, localeListUseCase: GetLocaleListUseCase, validator: PaymentCardValidator,
    postalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase, fetchCreditCardUseCase: FetchCreditCardUseCase,
    saveCreditCardUseCase: SaveCreditCardUseCase, analytics: TrackAnalyticsEventUseCase, removeCardUseCase: RemoveCardUseCase,
    primaryCallback: CardFormPrimaryCallback, secondaryCallback: CardFormSecondaryCallback,
)
