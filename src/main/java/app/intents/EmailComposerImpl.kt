/*
 * Opens an email draft in a mail app through a mailto SENDTO intent that carries the recipients,
 * subject and body. It follows the same resolve-then-launch flow as the calendar creator: it adds
 * NEW_TASK for an Application context, and otherwise logs and returns a Failure.
 */
package app.intents

import android.app.Application
import android.content.Intent
import android.net.Uri
import email.EmailMessage
import errors.DomainError
import extensions.canResolveIntent
import logging.Logging
import providers.ContextProvider
import results.PaymentMethodDeleteResult
import utils.tagFor

class EmailComposerImpl(
    private val contextProvider: ContextProvider,
) : EmailComposer {

    override fun composeEmail(email: EmailMessage): PaymentMethodDeleteResult {
        val context = contextProvider.currentContext()
        // The bare mailto: data limits resolution to apps that handle email addresses. Recipients
        // go into EXTRA_EMAIL as an array.
        val intent = Intent(Intent.ACTION_SENDTO)
            .setData(Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, email.recipients?.toTypedArray())
            .putExtra(Intent.EXTRA_SUBJECT, email.subject)
            .putExtra(Intent.EXTRA_TEXT, email.body)

        return if (context.canResolveIntent(intent)) {
            if (context is Application) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            PaymentMethodDeleteResult.Success
        } else {
            val message = "Couldn't resolve the intent action: ${intent.action}"
            Logging.d(tagFor(this), message)
            PaymentMethodDeleteResult.Failure(DomainError(message))
        }
    }
}
