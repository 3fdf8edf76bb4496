/*
 * Runs a form for updating a card that is already saved. selectPaymentMethod stores a payment
 * method id, and loadData fetches that card on the IO dispatcher. It then fills the masked number,
 * expiry and CVC fields and validates the result. The number cannot be edited, and name and postal
 * code are not required. isCardLoaded switches the error texts from the update-page wording, used
 * during that first validation, to the add-card wording used afterwards. After a save,
 * onSaveSuccess tracks the event and removes the card by id if a remover was given, then posts the
 * card and calls onCardSaved.
 */
package app.paymentcard

import analytics.CardSelectedEvent
import analytics.DoneEvent
import analytics.RefreshEvent
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.validation.PaymentCardValidator
import b2.i0_2
import b2.j0
import brandlookup.GetCreditCardBrandUseCase
import cardbrand.CardBrand
import carddetail.CardDetailsViewModel
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.klmtaxis.R
import events.Resource
import fetchcard.FetchCreditCardUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locale.GetLocaleListUseCase
import paymentmethod.RemoveCardUseCase
import postalcode.GetLocalePostalCodeDescriptorUseCase
import results.CardLookupResult
import savecard.SaveCreditCardUseCase
import tracking.TrackAnalyticsEventUseCase
import viewmodel.ContextTextResolver
import viewmodel.ViewModelAnalytics

class EditCardViewModel : CardDetailsViewModel {

    /**
     * Only the first seven arguments go to the CardDetailsViewModel base; this class keeps the
     * fetch, remove, analytics and save-callback dependencies. removeCardUseCase defaults to null,
     * and then onSaveSuccess removes nothing.
     */
    constructor(
        application: Application,
        saveCreditCardUseCase: SaveCreditCardUseCase,
        domainCardValidator: PaymentCardValidator,
        getCreditCardBrandUseCase: GetCreditCardBrandUseCase,
        getLocaleListUseCase: GetLocaleListUseCase,
        getLocalePostalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase,
        onDismiss: () -> Unit,
        fetchCreditCardUseCase: FetchCreditCardUseCase,
        removeCardUseCase: RemoveCardUseCase? = null,
        trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
        onCardSaved: () -> Unit,
    ) : super(
        application,
        saveCreditCardUseCase,
        domainCardValidator,
        getCreditCardBrandUseCase,
        getLocaleListUseCase,
        getLocalePostalCodeDescriptorUseCase,
        onDismiss
    ) {
        this.fetchCreditCardUseCase = fetchCreditCardUseCase
        this.removeCardUseCase = removeCardUseCase
        this.trackAnalyticsEventUseCase = trackAnalyticsEventUseCase
        this.onCardSaved = onCardSaved
    }

    /**
     * The form as the di providers build it over a screen (InvoiceModule and VoucherModule over the
     * booking screen, LoadingProvidersModule over pair and pay): [onCardSaved] updates that screen's
     * payment method, [onDismiss] closes the form. There is no card to remove.
     */
    constructor(
        application: Application,
        getCreditCardBrandUseCase: GetCreditCardBrandUseCase,
        getLocaleListUseCase: GetLocaleListUseCase,
        domainCardValidator: PaymentCardValidator,
        getLocalePostalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase,
        fetchCreditCardUseCase: FetchCreditCardUseCase,
        saveCreditCardUseCase: SaveCreditCardUseCase,
        trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
        onCardSaved: () -> Unit,
        onDismiss: () -> Unit,
    ) : this(
        application, saveCreditCardUseCase, domainCardValidator, getCreditCardBrandUseCase, getLocaleListUseCase,
        getLocalePostalCodeDescriptorUseCase, onDismiss, fetchCreditCardUseCase, null, trackAnalyticsEventUseCase, onCardSaved,
    )

    private val fetchCreditCardUseCase: FetchCreditCardUseCase
    private val trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
    private val removeCardUseCase: RemoveCardUseCase?
    private var paymentMethodId: String? = null
    private var isCardLoaded = false
    private val onCardSaved: () -> Unit

    /**
     * Builds the card from the stored payment method id plus the current expiry and CVC field
     * values, so the user's edits are included. The brand comes from the fetched card, or is
     * UNKNOWN before a fetch succeeds. Returns null while no payment method is selected.
     */
    override fun getSelectedCard(): DomainCard? {
        val id = paymentMethodId
        return if (id == null) {
            null
        } else {
            DomainCard(
                id = id,
                expMonth = parseExpiryMonth(expiryDate),
                expYear = parseExpiryYear(expiryDate),
                cvc = cvc,
                brand = selectedCard?.brand ?: CardBrand.UNKNOWN
            )
        }
    }

    /**
     * Until the loaded card's first validation has finished, the update-page inline error is
     * shown; once isCardLoaded is set, the add-card CVC text is used instead.
     */
    override fun getInvalidCvcMessage(): String {
        return if (isCardLoaded) {
            ContextTextResolver.getText(this, R.string.payment_method_add_card_invalid_cvc)
        } else {
            ContextTextResolver.getText(
                this,
                R.string.onboarding_update_your_saved_card_page_inline_error
            )
        }
    }

    override fun invalidExpiryMessage(): String {
        return if (isCardLoaded) {
            super.invalidExpiryMessage()
        } else {
            ContextTextResolver.getText(
                this,
                R.string.onboarding_update_your_saved_card_page_inline_error_expiry_date
            )
        }
    }

    override fun createCardNumberFormatter(): j0 {
        return i0_2.b
    }

    override fun isPostalCodeRequired(): Boolean {
        return false
    }

    override fun isNameRequired(): Boolean {
        return false
    }

    /**
     * The number is only displayed, masked, from the fetched card, and onCardNumberChanged writes
     * it straight into the field state.
     */
    override fun isCardNumberEditable(): Boolean {
        return false
    }

    override fun getSubtitle(): String {
        return ContextTextResolver.getText(
            this,
            R.string.onboarding_update_your_saved_card_page_explainer
        )
    }

    override fun getTitle(): String {
        return ContextTextResolver.getText(this, R.string.onboarding_update_your_saved_card_page_title)
    }

    /**
     * paymentMethodId must be set first; without it the header goes straight to ERROR. A lookup
     * result that is neither a success nor a failure leaves the header unchanged.
     */
    override fun loadData() {
        val paymentMethodId = paymentMethodId
        if (paymentMethodId != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val result = fetchCreditCardUseCase.execute(paymentMethodId)
                if (result is CardLookupResult.CardLookupSuccess) {
                    val card = result.card
                    selectedCard = card
                    // Masked number padded to the brand's length, with spaces at the brand's gap positions
                    onCardNumberChanged(
                        (card.last4 ?: "")
                            .padStart(
                                card.brand.numberLength,
                                '*'
                            )
                            .let { s ->
                                StringBuilder(s).apply {
                                    // Inserting from the highest gap position down keeps the lower
                                    // positions valid. For a length-16 brand with gaps at 4, 8 and
                                    // 12, last4 4242 gives "**** **** **** 4242". Gaps at or
                                    // beyond the unspaced length are skipped.
                                    card.brand.gapPositions.reversed().forEach {
                                        if (s.length > it) {
                                            insert(it, " ")
                                        }
                                    }
                                }
                            }.toString()
                    )
                    // MMYY with the month zero-padded. For example, 3/2027 gives "0327" and 12/2027
                    // gives "1227". If either part is missing, the result is empty.
                    onExpiryChanged(
                        card.expMonth?.let { mm ->
                            card.expYear?.let { yyyy -> "%02d%02d".format(mm, yyyy % 100) }
                        } ?: ""
                    )
                    onCvcChanged(card.cvc ?: "")
                    setHeaderState(CONTENT)
                    // Validation runs while isCardLoaded is still false, so any error in the
                    // stored card uses the update-page messages; the flag is set only afterwards.
                    validateCard(getSelectedCard())
                    isCardLoaded = true
                } else if (result is CardLookupResult.CardLookupFailure) {
                    setHeaderState(ERROR)
                }
            }
        } else {
            setHeaderState(ERROR)
        }
    }

    /**
     * Only replaces inputText through copy, so the field state's other properties are kept. No
     * brand lookup or validation is triggered here.
     */
    override fun onCardNumberChanged(number: String) {
        cardNumberFieldState.value = cardNumberFieldState.value.copy(inputText = number)
    }

    /** A card that passed validation is about to be saved: the user is done. */
    override fun onCardSelected(card: DomainCard) = onDoneRequested()

    /**
     * Records DoneEvent and does nothing else.
     */
    override fun onDoneRequested() {
        ViewModelAnalytics.trackEvent(this, trackAnalyticsEventUseCase, DoneEvent)
    }

    /**
     * The removal runs on the IO dispatcher. invokeOnCompletion fires when that job ends, whether
     * it completed, failed or was cancelled, so the card is posted to successEvent and onCardSaved
     * runs in every case. postValue is used because the handler may run off the main thread. With
     * no removeCardUseCase the job does no work.
     */
    override fun onSaveSuccess(card: DomainCard) {
        ViewModelAnalytics.trackEvent(this, trackAnalyticsEventUseCase, CardSelectedEvent)
        viewModelScope
            .launch(Dispatchers.IO) {
                removeCardUseCase?.execute(card.id)
            }
            .invokeOnCompletion {
                successEvent.postValue(Resource(card))
                onCardSaved()
            }
    }

    /**
     * The id must be stored before initFields, because getSelectedCard and loadData read it.
     */
    fun selectPaymentMethod(paymentMethodId: String) {
        this.paymentMethodId = paymentMethodId
        initFields()
    }

    /**
     * Only records RefreshEvent; it does not call loadData again.
     */
    override fun refresh() {
        ViewModelAnalytics.trackEvent(this, trackAnalyticsEventUseCase, RefreshEvent)
    }

    override fun resetFields() {
        super.resetFields()
        // Until selectPaymentMethod is called again, loadData reports the error state.
        paymentMethodId = null
        // Clearing the flag brings back the update-page error texts for the next card.
        isCardLoaded = false
    }
}
