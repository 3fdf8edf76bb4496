/*
 * A single suspending call that removes a card given its id.
 */
package paymentmethod

/** Removes a card by its id once it has been saved again; the edit-card flows are built without one. */
fun interface RemoveCardUseCase {
    suspend fun execute(id: String)
}
