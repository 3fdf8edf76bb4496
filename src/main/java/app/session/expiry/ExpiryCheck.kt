/*
 * A single-method contract whose expiry answer comes wrapped in a CardLookupResult.
 */
package app.session.expiry

import results.CardLookupResult

/** Tells whether the session's ID token has expired. */
interface ExpiryCheck {
    fun checkExpiry(): CardLookupResult<Boolean>
}
