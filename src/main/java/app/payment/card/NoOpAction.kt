/*
 * A shared callback that does nothing, used as a placeholder click action.
 */
package app.payment.card

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
