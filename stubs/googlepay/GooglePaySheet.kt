/**
 * Stand-in for Google Pay's payment sheet (the wallet's loadPaymentData), which can't be had here:
 * the user approves at once, and it answers with a one-time payment token, as Google Pay would.
 */
package googlepay

import java.util.UUID

object GooglePaySheet {
    fun loadPaymentToken(): String = "tok_gpay_" + UUID.randomUUID()
}
