/*
 * Adapts the shared payment-method list view model for this screen: the base class receives every
 * dependency and callback, and this subclass only fills in its hooks. hasSelectableMethods and
 * showLoading are the only hooks here with an effect; the others have empty bodies.
 */
package app.payment2

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import cards.CardDeleter
import com.belronex.core.domain.model.payment.DomainCard
import events.AnalyticsEvents
import extensions.trackEvent
import paymentmethods.PaymentMethodListViewModel
import reactive.Observable
import repository.PaymentMethodRepository
import app.payment.PaymentMethodRefresher
import app.payment.SetPaymentMethodUseCase

/**
 * Hands the repository, use case, deleter and callbacks positionally to the base list view model,
 * with onCardMenuClick placed before isAddCardAvailable.
 */
class PaymentViewModel(
    application: Application,
    val trackAnalytics: TrackAnalyticsEventUseCase,
    cardDeleter: CardDeleter,
    setPaymentMethodUseCase: SetPaymentMethodUseCase,
    paymentMethodRepository: PaymentMethodRepository,
    onPaymentMethodSelected: () -> Unit,
    onFinished: () -> Unit,
    onAddCardRequested: () -> Unit,
    isAddCardAvailable: Observable<Boolean>,
    onCardMenuClick: (DomainCard) -> Unit
) : PaymentMethodListViewModel(
    application, paymentMethodRepository, setPaymentMethodUseCase, cardDeleter, onPaymentMethodSelected, onFinished, onAddCardRequested, onCardMenuClick, isAddCardAvailable
), PaymentMethodRefresher {

    override fun onPaymentMethodDeleted() {

    }

    override fun onSelectionChanged() {
        // No-op
    }

    /**
     * Returns true whatever the list holds, even when it is empty.
     */
    override fun hasSelectableMethods(): Boolean {
        return true
    }

    /**
     * Only records the list-viewed analytics event through the use case passed as trackAnalytics.
     * Nothing is shown here.
     */
    override fun showLoading() {
        trackEvent(trackAnalytics, AnalyticsEvents.PAYMENT_METHOD_LIST_VIEWED)
    }

    override fun handleAddCreditCardClick() {

    }
}
