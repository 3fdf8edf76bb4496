package app.payments.addcard

import carddetail.CardDetailsViewModel

/** The form's card number and CVC under the names the add-card view model reads. */
internal val CardDetailsViewModel.creditCardNumber get() = cardNumber
internal val CardDetailsViewModel.securityCode get() = cvc
