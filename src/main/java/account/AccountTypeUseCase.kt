/*
 * Fetches the payment methods, takes the one whose id equals the selected id, and calls it
 * business when either its account type or its payment type says so.
 */
package account

import addressdata.fetch
import com.belronex.core.data.model.booking.network.BookingPaymentType
import results.CardLookupResult
import secondaryapi.SecondaryPassengerApi

/** The account that the user's selected payment method bills: business, or the default (personal) one. */
class AccountTypeUseCase(private val api: SecondaryPassengerApi) {
    suspend operator fun invoke(): AccountType {
        val result = fetch({ api.getPaymentMethods() }) { methods -> methods.methods?.firstOrNull { it.id == methods.selected } }
        // A failed fetch, or no method whose id matches the selected one, gives UNKNOWN rather
        // than Default.
        val selected = (result as? CardLookupResult.CardLookupSuccess)?.data ?: return AccountType.UNKNOWN
        val business = selected.accountType == "BUSINESS" || selected.type == BookingPaymentType.businessAccount
        return if (business) AccountType.BUSINESS else AccountType.Default
    }
}
