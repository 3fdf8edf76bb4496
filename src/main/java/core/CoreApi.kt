/*
 * A suspending logout whose outcome comes back as a PaymentMethodDeleteResult.
 */
package core

import results.PaymentMethodDeleteResult

/** The user's session (session.SessionStore): logging out ends it. */
interface CoreApi {
    suspend fun logout(): PaymentMethodDeleteResult
}
