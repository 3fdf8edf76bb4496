/*
 * Extension properties that give the card-details view model's states positional names. The header
 * comes first, then the card number, expiry, CVC, name, postal code and country, then the footer
 * as the save button.
 */
package app.payment.card

import androidx.lifecycle.LiveData
import carddetail.CardDetailsViewModel
import models.CouponIcon

/** The add-card screen's names for the form's states: the fields in the order they are focused. */
internal val CardDetailsViewModel.toolbarState get() = headerState
internal val CardDetailsViewModel.firstModel get() = cardNumberFieldState
internal val CardDetailsViewModel.secondModel get() = expiryFieldState
internal val CardDetailsViewModel.thirdModel get() = cvcFieldState
internal val CardDetailsViewModel.fourthModel get() = nameFieldState
internal val CardDetailsViewModel.fifthModel get() = postalFieldState
internal val CardDetailsViewModel.sixthModel get() = countryFieldState
/** The save button; its model is set as the view model starts. */
@Suppress("UNCHECKED_CAST")
internal val CardDetailsViewModel.buttonModel get() = footerState as LiveData<CouponIcon>
