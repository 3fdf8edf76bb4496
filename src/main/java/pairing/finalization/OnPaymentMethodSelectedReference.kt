package pairing.finalization

// Bound reference to the view model's onPaymentMethodSelected
internal class OnPaymentMethodSelectedReference(private val viewModel: PairingFinalizationViewModelImpl) : () -> Unit {
    override fun invoke() {
        // Cleared before onCancel runs, so onCancel sees no selected payment method.
        viewModel.selectedPaymentMethod = null
        viewModel.onCancel()
    }
}
