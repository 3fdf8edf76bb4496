package usecase

/** Sets the user's default payment method (PaymentMethodRepository.setPaymentMethod). */
typealias PaymentMethodSetter = repository.PaymentMethodRepository
