/*
 * Backs a card-entry form. It keeps one Compose state per field: number, expiry and CVC, plus
 * optional name, country and postal code. Each state holds a label, text, error and an input
 * callback that routes typed text back into this class, where it is clipped, stored in plain
 * string properties and checked through PaymentCardValidator against the card from
 * getSelectedCard. initFields must run before any typing so the callbacks exist; it also loads the
 * supported locales, which country matching and postal-code messages rely on. The footer's save
 * action runs validateCard and, when every check passes, hands the card to onCardSelected and then
 * SaveCreditCardUseCase.
 */
package carddetail

import android.app.Application

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.di.ErrorState

import aq.BaseViewModel
import aq.ContextTextResolver

import app.validation.PaymentCardValidator
import app.validation.ValidationErrorType
import app.validation.ValidationResult

import cr.PaymentMethodMenuModel

import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.klmtaxis.R

import events.Resource

import ih.CardBrand

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import og.PostalCodeDescriptor

import results.CardLookupResult

import ol.GetLocaleListUseCase

import rl.GetCreditCardBrandUseCase

import sl.GetLocalePostalCodeDescriptorUseCase

import uo.CardNumberVisualTransformation
import uo.ExpiryDateVisualTransformation

import vm.SaveCreditCardUseCase

import ze.digits
import ze.expiryDigits

import zq.CardDetailState
import zq.CouponIcon
import zq.ToolbarState

/**
 * Subclasses supply the card to check and save, the toolbar text and the required-field flags;
 * onDismiss is reached through requestDismiss, which the header's back arrow calls.
 */
abstract class CardDetailsViewModel(
    application: Application,
    val saveCreditCardUseCase: SaveCreditCardUseCase,
    val cardValidator: PaymentCardValidator,
    val creditCardBrandUseCase: GetCreditCardBrandUseCase,
    val localeListUseCase: GetLocaleListUseCase,
    val postalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase,
    val onDismiss: () -> Unit
) : BaseViewModel(application) {

    /**
     * Read on every number, expiry and CVC change and on save; a null card skips the per-field
     * checks, and validateCard then returns false so nothing is saved.
     */
    abstract fun getSelectedCard(): DomainCard?
    abstract fun onCardSelected(card: DomainCard)
    abstract fun onDoneRequested()

    /**
     * Both are read once, from init, to build the header.
     */
    abstract fun getTitle(): String
    abstract fun getSubtitle(): String

    /**
     * Cleared and refilled on the IO dispatcher by initFields while findLocaleByCountry may
     * iterate it, so a copy-on-write list lets reads proceed without a
     * ConcurrentModificationException; until the load ends, country lookups find nothing.
     */
    val supportedLocales = CopyOnWriteArrayList<Locale>()

    val headerState = MutableLiveData<ToolbarState>()

    val footerState = MutableLiveData<CouponIcon?>()

    var selectedCountryName: String? = null
    /**
     * For JVM callers the getter is named currentCard, which keeps it from clashing with the
     * signature of the abstract getSelectedCard().
     */
    @get:JvmName("currentCard") var selectedCard: DomainCard? = null

    /**
     * Number, expiry and CVC states always exist, but the name, country and postal states below
     * stay null unless initFields creates them; every update uses ?.copy, so a null field stays
     * null.
     */
    var cardNumberFieldState = mutableStateOf(CardDetailState())

    var expiryFieldState = mutableStateOf(CardDetailState())

    var cvcFieldState = mutableStateOf(CardDetailState())

    var nameFieldState = mutableStateOf<CardDetailState?>(null)

    var countryFieldState = mutableStateOf<CardDetailState?>(null)

    var postalFieldState = mutableStateOf<CardDetailState?>(null)


    /**
     * postValue lets these be set from any thread; the values reach observers later on the main
     * thread. The back arrow calls requestDismiss and the save button calls onSaveSelected.
     */
    init {
        headerState.postValue(
            ToolbarState(
                title = getTitle(),
                subTitle = getSubtitle(),
                actionModelLeft = PaymentMethodMenuModel(
                    actionResId = R.drawable.ic_arrow_left,
                    onActionClicked = ::requestDismiss
                )
            )
        )

        footerState.postValue(
            CouponIcon(
                title = ContextTextResolver.resolve(
                    context = this,
                    resId = R.string.payments_screen_button_save
                ),
                onClick = ::onSaveSelected
            )
        )
    }

    /**
     * Each flag defaults to true; overriding isCardNumberEditable to false also makes validateCard
     * skip the number check and sets the number field's isDone to false.
     */
    open fun isPostalCodeRequired(): Boolean = true
    open fun isCountryRequired(): Boolean = true
    open fun isNameRequired(): Boolean = true
    open fun isCardNumberEditable(): Boolean = true

    override fun requestDismiss() {
        onDismiss()
    }

    /**
     * This runs on the IO dispatcher. onCardSelected is only called when a card exists and every
     * check in validateCard passes; the card is then saved, and onSaveSuccess gets it as saved.
     */
    fun onSaveSelected() {
        viewModelScope.launch(Dispatchers.IO) {
            val card = getSelectedCard()
            // validateCard runs first so field errors are refreshed even when the result is false;
            // the card != null test gives the smart cast onCardSelected and execute need.
            if (validateCard(card) && card != null) {
                onCardSelected(card)
                // Success passes on the card returned by the use case, not the one sent; Failure
                // posts an error Resource to the base class's state.
                when (val saved = saveCreditCardUseCase.execute(card)) {
                    is CardLookupResult.Success -> onSaveSuccess(saved.card)
                    is CardLookupResult.Failure -> state.postValue(Resource(ErrorState()))
                }
            }
        }
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    open fun onSaveSuccess(card: DomainCard) {}

    override fun hideLoading() {
        setLoading(CONTENT)
    }

    /**
     * Keeps only digits, capped at the length the brand formatter allows for this input, then
     * refreshes the number error.
     */
    open fun onCardNumberChanged(input: String) {
        val formatter = creditCardBrandUseCase.format(input)
        val digits = input.digits()
        // Input that would exceed the cap is dropped: with a maxLength of 16 and 16 digits stored,
        // a seventeenth digit leaves cardNumber at the same 16 digits and the field is reset to
        // them.
        cardNumber = if (digits.length <= formatter.maxLength) digits else cardNumber
        cardNumberFieldState.value = cardNumberFieldState.value.copy(
            inputText = cardNumber
        )

        val card = getSelectedCard()
        if (card != null) {
            // Valid clears the error; for Invalid with a length error nothing is written, so any
            // earlier error message stays on the field.
            when (val result = cardValidator.validateNumber(card)) {
                is ValidationResult.Valid -> cardNumberFieldState.value = cardNumberFieldState.value.copy(
                    inputText = cardNumber,
                    errorMessage = null
                )

                is ValidationResult.Invalid -> {
                    // A number that is only too short is still being typed, so no error is shown yet
                    if (result.errors?.contains(ValidationErrorType.LENGTH_VALIDATION_ERROR) != true) {
                        cardNumberFieldState.value = cardNumberFieldState.value.copy(
                            inputText = cardNumber,
                            errorMessage = ContextTextResolver.resolve(
                                context = this,
                                resId = R.string.payment_method_add_card_invalid_card_number
                            )
                        )
                    }
                }
            }
        }
    }

    open fun onCvcChanged(input: String) {
        // At most four characters are kept; longer input keeps the previous value. No digit
        // filtering happens here, unlike the number and expiry handlers.
        cvc = if (input.length <= 4) input else cvc
        cvcFieldState.value = cvcFieldState.value.copy(inputText = cvc)
        // The CVC error is set or cleared only once a brand is known; while the brand is UNKNOWN
        // the existing error is left as it is.
        getSelectedCard()?.takeIf { it.brand != CardBrand.UNKNOWN }?.let { card ->
            cvcFieldState.value = cvcFieldState.value.copy(
                errorMessage = cvcErrorFor(card)
            )
        }
    }

    open fun onExpiryChanged(input: String) {
        val digits = input.expiryDigits()
        // Fewer than five characters are kept, so expiryDate holds at most four expiry digits; a
        // fifth keystroke is dropped.
        expiryDate = if (digits.length < 5) digits else expiryDate
        expiryFieldState.value = expiryFieldState.value.copy(inputText = expiryDate)
        val card = getSelectedCard()
        if (card != null) {
            // Valid clears the error; otherwise the field is only marked when the length test
            // below passes.
            when (val result = cardValidator.validateExpiry(card)) {
                is ValidationResult.Valid -> expiryFieldState.value = expiryFieldState.value.copy(
                    inputText = expiryDate,
                    errorMessage = null
                )

                is ValidationResult.Invalid -> {
                    // Only a complete MMYY entry is reported as invalid
                    if (result.errors?.contains(ValidationErrorType.LENGTH_VALIDATION_ERROR) != true && expiryDate.length == 4) {
                        expiryFieldState.value = expiryFieldState.value.copy(
                            inputText = expiryDate,
                            errorMessage = invalidExpiryMessage()
                        )
                    }
                }
            }
        }
    }

    /**
     * Shared by onCvcChanged and validateCard so both show the same message; null means the CVC
     * passed.
     */
    fun cvcErrorFor(card: DomainCard): String? = when (cardValidator.validateCvc(card)) {
        is ValidationResult.Valid -> null
        is ValidationResult.Invalid -> getInvalidCvcMessage()
    }

    open fun getInvalidCvcMessage(): String = ContextTextResolver.resolve(
        context = this,
        resId = R.string.payment_method_add_card_invalid_cvc
    )

    /**
     * Used by both onExpiryChanged and validateCard; open so a subclass can supply its own text.
     */
    open fun invalidExpiryMessage(): String = ContextTextResolver.resolve(
        context = this,
        resId = R.string.payment_method_add_card_invalid_expiry_date
    )

    /**
     * Raw values typed into the fields: number as digits up to the brand maximum, expiry up to
     * four digits, CVC up to four characters, and name, postal code and country stored exactly as
     * typed.
     */
    var cardNumber: String = ""
    var expiryDate: String = ""
    var cvc: String = ""
    var cardholderName: String = ""
    var postalCode: String = ""
    var country: String = ""

    /**
     * Resets the footer's isError flag and sets isDone on each field; each field's errorMessage is
     * left as it is.
     */
    fun clearErrors() {
        // Reads the current footer value; if none was ever set, null is posted.
        footerState.postValue(
            footerState.value?.copy(
                isError = false
            )
        )
        // The number field's isDone follows isCardNumberEditable(), the same as in initFields.
        cardNumberFieldState.value = cardNumberFieldState.value.copy(
            isDone = isCardNumberEditable()
        )
        expiryFieldState.value = expiryFieldState.value.copy(
            isDone = true
        )
        cvcFieldState.value = cvcFieldState.value.copy(
            isDone = true
        )
        // Optional fields that were never created stay null.
        nameFieldState.value = nameFieldState.value?.copy(
            isDone = true
        )
        postalFieldState.value = postalFieldState.value?.copy(
            isDone = true
        )
        countryFieldState.value = countryFieldState.value?.copy(
            isDone = true
        )
    }

    /**
     * Returns every field to its default and hides the optional ones, so initFields must run again
     * to rebuild labels and callbacks.
     */
    open fun resetFields() {
        supportedLocales.clear()
        selectedCountryName = null
        selectedCard = null

        cardNumberFieldState.value = CardDetailState()

        expiryFieldState.value = CardDetailState()

        cvcFieldState.value = CardDetailState()

        nameFieldState.value = null

        countryFieldState.value = null

        postalFieldState.value = null
    }

    /**
     * Open so a subclass can change how the number is displayed; the brand use case decides the
     * grouping.
     */
    open fun createCardNumberFormatter(): VisualTransformation = CardNumberVisualTransformation(creditCardBrandUseCase)

    /**
     * Only a four-character value parses; its first two characters give the month, so "0527"
     * yields 5. Any other length or non-numeric text gives null, and no range check is made, so
     * "1327" yields 13.
     */
    fun parseExpiryMonth(input: String?): Int? = input?.takeIf { it.length == 4 }?.substring(0, 2)?.toIntOrNull()

    /**
     * Takes the last two characters of a four-character value and adds 2000, so "0527" yields
     * 2027; other lengths or non-numeric text give null.
     */
    fun parseExpiryYear(input: String?): Int? = input
        ?.takeIf { it.length == 4 }
        ?.substring(2, 4)
        ?.toIntOrNull()
        ?.let {
            it + 2000
        }

    // Matches the text of the country field against the display names of the supported locales
    fun findLocaleByCountry(): Locale? = supportedLocales.firstOrNull { it.displayCountry.equals(countryFieldState.value?.inputText, ignoreCase = true) }

    /**
     * Picks the label from the locale whose display country matches the country field: Canada gets
     * the postal-code label, the US the zip-code label, the UK (country GB) the postcode label,
     * and any other or unmatched country the combined zip/postal label.
     */
    fun postalCodeLabel(): String {
        val locale = findLocaleByCountry()
        return when (locale?.country) {
            Locale.CANADA.country -> ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_address_label_postal_code
            )

            Locale.US.country -> ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_address_label_zip_code
            )

            Locale.UK.country -> ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_address_label_postcode
            )

            else -> ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_address_label_zip_postal_code
            )
        } ?: ContextTextResolver.resolve(
            context = this,
            resId = R.string.payment_method_add_card_address_label_zip_postal_code
        )
    }

    open fun initFields() {
        // Loading stays shown until the locale load below completes.
        setLoading(LOADING)

        // The number field is the only one built with isEditable true; its isDone follows
        // isCardNumberEditable.
        cardNumberFieldState.value = CardDetailState(
            label = ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_number_placeholder
            ),
            placeholder = ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_number_placeholder
            ),
            inputText = "",
            isDone = isCardNumberEditable(),
            isEditable = true,
            inputTextFormatter = createCardNumberFormatter(),
            onInputChanged = { onCardNumberChanged(it) }
        )

        // Each onInputChanged lambda routes typed text to the matching handler, which clips it and
        // updates this same state.
        expiryFieldState.value = CardDetailState(
            label = ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_expiration_date_placeholder
            ),
            placeholder = ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_expiration_date_placeholder
            ),
            inputText = "",
            isEditable = false,
            inputTextFormatter = ExpiryDateVisualTransformation(),
            onInputChanged = { onExpiryChanged(it) }
        )

        cvcFieldState.value = CardDetailState(
            label = ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_cvc_placeholder
            ),
            placeholder = ContextTextResolver.resolve(
                context = this,
                resId = R.string.payment_method_add_card_cvc_placeholder
            ),
            inputText = "",
            isEditable = false,
            onInputChanged = { onCvcChanged(it) }
        )

        // Built only when required; its callback stores the name as typed with no checks until
        // save.
        if (isNameRequired()) {
            nameFieldState.value = CardDetailState(
                label = ContextTextResolver.resolve(
                    context = this,
                    resId = R.string.payment_method_add_card_name_placeholder
                ),
                placeholder = ContextTextResolver.resolve(
                    context = this,
                    resId = R.string.payment_method_add_card_name_placeholder
                ),
                inputText = "",
                isEditable = false,
                onInputChanged = { input ->
                    cardholderName = input
                    nameFieldState.value = nameFieldState.value?.copy(inputText = cardholderName)
                }
            )
        }

        // Built only when required; the drop-down click is wired to an empty lambda.
        if (isCountryRequired()) {
            countryFieldState.value = CardDetailState(
                label = ContextTextResolver.resolve(
                    context = this,
                    resId = R.string.payment_method_add_card_country_placeholder
                ),
                placeholder = ContextTextResolver.resolve(
                    context = this,
                    resId = R.string.payment_method_add_card_country_placeholder
                ),
                inputText = "",
                isEditable = false,
                onInputChanged = { input ->
                    country = input
                    countryFieldState.value = countryFieldState.value?.copy(inputText = country)
                },
                onDropDownFieldClicked = {}
            )
        }

        // Label and placeholder both come from postalCodeLabel, evaluated at this point.
        if (isPostalCodeRequired()) {
            postalFieldState.value = CardDetailState(
                label = postalCodeLabel(),
                placeholder = postalCodeLabel(),
                inputText = "",
                isEditable = false,
                onInputChanged = { input ->
                    postalCode = input
                    postalFieldState.value = postalFieldState.value?.copy(inputText = postalCode)
                }
            )
        }

        // The handler passed to invokeOnCompletion runs whether the job finishes normally, fails
        // or is cancelled, so loading is hidden in every case.
        viewModelScope.launch(Dispatchers.IO) {
            supportedLocales.clear()
            supportedLocales.addAll(localeListUseCase())
        }.invokeOnCompletion {
            hideLoading()
        }
    }

    /**
     * Every error is computed before any is written, so all invalid fields show their messages
     * together instead of stopping at the first; true only when all six are null. A null card
     * returns false without touching any field.
     */
    suspend fun validateCard(card: DomainCard?): Boolean {
        if (card == null) return false

        // The number is only checked when isCardNumberEditable() is true; otherwise it never
        // blocks saving.
        val numberError = if (isCardNumberEditable()) {
            when (cardValidator.validateNumber(card)) {
                is ValidationResult.Valid -> null
                is ValidationResult.Invalid -> ContextTextResolver.resolve(
                        context = this,
                        resId = R.string.payment_method_add_card_invalid_card_number
                    )
            }
        } else {
            null
        }

        // Expiry and CVC are always checked, whatever the required flags say.
        val expiryError = when (cardValidator.validateExpiry(card)) {
            is ValidationResult.Valid -> null
            is ValidationResult.Invalid -> invalidExpiryMessage()
        }

        val cvcError = cvcErrorFor(card)

        // The holder name is only checked when the name field is required.
        val nameError = if (isNameRequired()) {
            when (cardValidator.validateHolder(card)) {
                is ValidationResult.Valid -> null
                is ValidationResult.Invalid -> ContextTextResolver.resolve(
                        context = this,
                        resId = R.string.payment_method_add_card_invalid_name
                    )
            }
        } else {
            null
        }

        // The helper returns a two-item list in postal-then-country order, matching this
        // destructuring.
        val (postalError, countryError) = computePostalCodeAndCountryErrors(card)

        // Optional fields that are hidden stay null because of ?.copy.
        cardNumberFieldState.value = cardNumberFieldState.value.copy(errorMessage = numberError)
        expiryFieldState.value = expiryFieldState.value.copy(errorMessage = expiryError)
        cvcFieldState.value = cvcFieldState.value.copy(errorMessage = cvcError)
        nameFieldState.value = nameFieldState.value?.copy(errorMessage = nameError)
        postalFieldState.value = postalFieldState.value?.copy(errorMessage = postalError)
        countryFieldState.value = countryFieldState.value?.copy(errorMessage = countryError)
        return numberError == null && expiryError == null && cvcError == null && nameError == null && postalError == null && countryError == null
    }

    /**
     * Returns two messages, postal first and country second. When the country is not required both
     * are null and the postal code goes unchecked, even if isPostalCodeRequired is true.
     */
    suspend fun computePostalCodeAndCountryErrors(card: DomainCard): List<String?> {
        if (isCountryRequired().not()) return listOf(null, null)
        
        // With no matching locale, a default PostalCodeDescriptor is passed instead of a
        // country-specific one.
        val descriptor = this.findLocaleByCountry()?.let { postalCodeDescriptorUseCase(it) } ?: PostalCodeDescriptor()
        // Checks the whole card, but only the postal-code and country error types are read from
        // the result; number, expiry, CVC and name errors are handled separately in validateCard.
        val result = cardValidator.validateCard(card, descriptor)
        
        return when (result) {
            is ValidationResult.Valid -> listOf(null, null)
            is ValidationResult.Invalid -> {
                // The postal message is chosen by locale: US gets the zip message, the UK the
                // postcode message, and Canada, any other or an unmatched country the combined
                // zip/postal message.
                val postalCodeInvalidError = result.errors?.takeIf { it.contains(ValidationErrorType.POSTAL_CODE_VALIDATION_ERROR) }?.let {
                    val country = findLocaleByCountry()?.country
                    when (country) {
                        Locale.US.country -> ContextTextResolver.resolve(
                            context = this,
                            resId = R.string.payment_method_add_card_address_zip_invalid
                        )

                        Locale.CANADA.country -> ContextTextResolver.resolve(
                            context = this,
                            resId = R.string.payment_method_add_card_address_zip_postal_invalid
                        )

                        Locale.UK.country -> ContextTextResolver.resolve(
                            context = this,
                            resId = R.string.payment_method_add_card_address_postcode_invalid
                        )

                        else -> ContextTextResolver.resolve(
                            context = this,
                            resId = R.string.payment_method_add_card_address_zip_postal_invalid
                        )
                    } ?: ContextTextResolver.resolve(
                        context = this,
                        resId = R.string.payment_method_add_card_address_zip_postal_invalid
                    )
                }
                // Set only when the validator reports a country error; otherwise null.
                val countryError = result.errors?.takeIf { it.contains(ValidationErrorType.COUNTRY_VALIDATION_ERROR) }?.let {
                    ContextTextResolver.resolve(
                        context = this,
                        resId = R.string.payment_method_add_card_invalid_country
                    )
                }
                // The order must stay postal then country, as validateCard destructures it that
                // way.
                listOf(postalCodeInvalidError, countryError)
            }
        }
    }
}
