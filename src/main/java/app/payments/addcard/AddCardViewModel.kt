package app.payments.addcard

import analytics.RefreshEvent
import android.app.Application
import app.validation.PaymentCardValidator
import base.resolveString
import base.trackViewModelEvent
import cardbrand.GetCreditCardBrandUseCase
import carddetail.CardDetailsViewModel
import cards.GetCardListUseCase
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.klmtaxis.R
import events.Resource
import locale.GetLocaleListUseCase
import postalcode.GetLocalePostalCodeDescriptorUseCase
import redirect.CardRedirect
import redirect.RedirectHandler
import results.CardLookupResult
import savecard.SaveCreditCardUseCase
import tracking.TrackAnalyticsEventUseCase
import util.CardNumbers

/**
 * AddCard Credit Card View Model.
 *
 * @param application Android application instance
 * @param saveCreditCardUseCase [SaveCreditCardUseCase] instance
 * @param cardValidator [PaymentCardValidator] instance
 * @param localeUseCase [GetLocaleListUseCase] instance
 * @param getLocalePostalCodeDescriptorUseCase [GetLocalePostalCodeDescriptorUseCase] instance
 * @param onBack [Function0] callback method to be executed when navigating back
 * @param cardListUseCase [GetCardListUseCase] instance
 * @param getCreditCardBrandUseCase [GetCreditCardBrandUseCase] instance
 * @param redirectHandler [RedirectHandler] instance
 * @param trackAnalytics [TrackAnalyticsEventUseCase] instance
 * @param onFinished [Function0] callback method to be executed once the card is added
 */
class AddCardViewModel(
    application: Application,
    saveCreditCardUseCase: SaveCreditCardUseCase,
    cardValidator: PaymentCardValidator,
    localeUseCase: GetLocaleListUseCase,
    getLocalePostalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase,
    onBack: Function0<Unit>,
    private val cardListUseCase: GetCardListUseCase,
    private val getCreditCardBrandUseCase: GetCreditCardBrandUseCase,
    val redirectHandler: RedirectHandler,
    val trackAnalytics: TrackAnalyticsEventUseCase,
    val onFinished: Function0<Unit>,
    ): CardDetailsViewModel(
    application,
    saveCreditCardUseCase,
    cardValidator,
    getCreditCardBrandUseCase,
    localeUseCase,
    getLocalePostalCodeDescriptorUseCase,
    onBack,
    ) {

    /**
     * The form as di.PaymentsModule builds it over a screen: [onFinished] once the card is added,
     * [onBack] when the form is left.
     */
    constructor(
        application: Application,
        cardListUseCase: GetCardListUseCase,
        saveCreditCardUseCase: SaveCreditCardUseCase,
        redirectHandler: RedirectHandler,
        getCreditCardBrandUseCase: GetCreditCardBrandUseCase,
        localeUseCase: GetLocaleListUseCase,
        cardValidator: PaymentCardValidator,
        getLocalePostalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase,
        trackAnalytics: TrackAnalyticsEventUseCase,
        onFinished: () -> Unit,
        onBack: () -> Unit,
    ) : this(
        application, saveCreditCardUseCase, cardValidator, localeUseCase, getLocalePostalCodeDescriptorUseCase, onBack,
        cardListUseCase, getCreditCardBrandUseCase, redirectHandler, trackAnalytics, onFinished,
    )

    /**
     * Number of card list checks already made for the added card
     */
    private var retryCount: Int = 0

    /**
     * Checks whether the new credit card is in the card list, retrying while attempts remain
     *
     * @param cardId The added credit card identifier
     */
    internal tailrec suspend fun verifyAddedPaymentMethod(cardId: String?) {
        // With POLL_RETRY_COUNT of 2, a run fetches the list at most twice (count 0 and 1) and
        // then returns silently.
        if (retryCount >= POLL_RETRY_COUNT) {
            return
        }
        // Any non-Success lookup counts as a miss and uses up an attempt.
        when (val result = this.cardListUseCase.execute()) {
            is CardLookupResult.Success -> {
                if (result.cards.any { card -> card.id == cardId }) {
                    // A match returns without resetting retryCount, so a later call continues from
                    // the current count.
                    return
                }
            }
            else -> {
            }
        }

        // The recursive call is in tail position, so tailrec compiles it into a loop.
        retryCount++
        verifyAddedPaymentMethod(cardId)
    }

    override fun onCardSelected(card: DomainCard) {
        // CardResultViewModel passes this card's id to the redirect handler and to verification.
        this.selectedCard = card
    }

    /**
     * The saved card, with the id the backend gave it, takes the selected card's place; its 3-D
     * Secure confirmation starts on the screen, which hands the result to CardResultViewModel.
     */
    override fun onSaveSuccess(card: DomainCard) {
        this.selectedCard = card
        navigationEvents.postValue(Resource(CardRedirect(card.id)))
    }

    /**
     * Screen subtitle, title and refresh method
     */
    override fun getSubtitle(): String = resolveString(R.string.add_card_screen_subtitle)
    override fun getTitle(): String = resolveString(R.string.add_card_screen_title)
    override fun refresh() {
        trackViewModelEvent(trackAnalytics, RefreshEvent)
    }

    override fun getSelectedCard(): DomainCard {

        val cardNumber = CardNumbers.normalize(this.cardNumber)
        val expiryMonth = parseExpiryMonth(expiryDate)
        val expiryYear = parseExpiryYear(expiryDate)
        val securityCode = this.cvc
        val holderName = this.cardholderName
        // The brand is read from the same normalized number stored in the card.
        val brand = this.getCreditCardBrandUseCase.getBrand(CardNumbers.normalize(this.cardNumber))
        val locale = findLocaleByCountry()
        // When no locale matches, the address country is null.
        val address = DomainAddress(country = locale?.country, postalCode = postalCode)

        return DomainCard("card", cardNumber = cardNumber,
            securityCode = securityCode, expiryMonth = expiryMonth, expiryYear = expiryYear,
            brand = brand, holderName = holderName, address = address)
    }

    override fun initFields() {
        super.initFields()
        // A fresh form gives the next verification the full set of attempts.
        this.retryCount = 0
    }

    override fun onDoneRequested() {
    }

    override fun resetFields() {
        super.resetFields()
        // After a reset, verification again starts from zero attempts.
        this.retryCount = 0
    }

    internal companion object {

        private const val POLL_RETRY_COUNT = 2

    }
}
