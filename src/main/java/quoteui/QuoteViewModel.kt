package quoteui

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.PaymentMethodSelectedAction
import app.payment.PaymentMethodRefresher
import app.payment.SetPaymentMethodUseCase
import base.BaseViewModel
import bridge.GoToDriverRef
import bridge.GoToPaymentRef
import bridge.OnAddressSelectedRef
import errors.ErrorReporter
import fares.FareCalculator
import quotes.QuoteRepository

/**
 * The view model that FareModule.provideQuoteViewModel builds; no screen opens it: the constructor that the
 * provider calls. VoucherModule's payment-method update reloads it.
 */
class QuoteViewModel(
    application: Application, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, quoteRepository: QuoteRepository,
    setPaymentMethodUseCase: SetPaymentMethodUseCase, fareCalculator: FareCalculator, paymentMethodSelected: PaymentMethodSelectedAction,
    onAddressSelected: OnAddressSelectedRef, goToPayment: GoToPaymentRef, errorReporter: ErrorReporter, goToDriver: GoToDriverRef,
) : BaseViewModel(application), PaymentMethodRefresher
