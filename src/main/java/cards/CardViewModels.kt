/*
 * View models with constructors only. Their parameter lists set what each provider must supply,
 * and no parameter is a val, so nothing is kept on the instance.
 */
package cards

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.validation.PaymentCardValidator
import callbacks.CardFormPrimaryCallback
import callbacks.CardFormSecondaryCallback
import callbacks.PaymentSummaryPrimaryCallback
import callbacks.PaymentSummarySecondaryCallback
import cardbrand.GetCreditCardBrandUseCase
import fetchcard.FetchCreditCardUseCase
import locale.GetLocaleListUseCase
import paymentmethod.RemoveCardUseCase
import postalcode.GetLocalePostalCodeDescriptorUseCase
import savecard.SaveCreditCardUseCase

/** The card view models that di.PaymentSummaryModule and ValidationModule build; no screen uses them. */

class PaymentSummaryViewModel(
    application: Application, brandUseCase: GetCreditCardBrandUseCase, localeListUseCase: GetLocaleListUseCase, validator: PaymentCardValidator,
    postalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase, fetchCreditCardUseCase: FetchCreditCardUseCase,
    secondaryCallback: PaymentSummarySecondaryCallback, saveCreditCardUseCase: SaveCreditCardUseCase, analytics: TrackAnalyticsEventUseCase,
    primaryCallback: PaymentSummaryPrimaryCallback,
)

/**
 * Shares its first six dependencies with PaymentSummaryViewModel, but also takes RemoveCardUseCase
 * and the card form callbacks. Here both callbacks come last, while PaymentSummaryViewModel splits
 * them around the save use case and analytics, so arguments must follow each list's own order.
 */
class CardFormViewModel(
    application: Application, brandUseCase: GetCreditCardBrandUseCase, localeListUseCase: GetLocaleListUseCase, validator: PaymentCardValidator,
    postalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase, fetchCreditCardUseCase: FetchCreditCardUseCase,
    saveCreditCardUseCase: SaveCreditCardUseCase, analytics: TrackAnalyticsEventUseCase, removeCardUseCase: RemoveCardUseCase,
    primaryCallback: CardFormPrimaryCallback, secondaryCallback: CardFormSecondaryCallback,
)
