/*
 * Declares the single-method contract of one start-up step.
 */
package initialization

/** One start-up step that PassengerAppApplication runs on the main thread after onCreate. */
interface InitializeUseCase {
    fun execute()
}
