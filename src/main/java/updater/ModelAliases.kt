package updater

/** Stores a new state of the current booking (BookingRepository.update). */
typealias BookingUpdater = repository.BookingRepository
