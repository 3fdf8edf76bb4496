/*
 * Contract for opening an email draft, reporting success or failure.
 */
package app.intents

import email.EmailMessage
import results.PaymentMethodDeleteResult

interface EmailComposer {
    fun composeEmail(email: EmailMessage): PaymentMethodDeleteResult
}
