package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.booking.BookingViewModel
import app.di.ViewModelFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Resolves the `BookingViewModel` from a `ViewModelStore` through
 * `androidx.lifecycle.ViewModelProvider`.
 */
internal class IdViewModelProviderTwo(
    private val owner: ViewModelStore,
    private val factory: ViewModelFactory<BookingViewModel>,
) : Lambda<BookingViewModel>(0),
    Function0<BookingViewModel> {
    // Reuses the view model stored under the default key, or creates and stores one with the factory.
    override fun invoke(): BookingViewModel =
        ViewModelProvider(owner, factory).get(BookingViewModel::class.java)
}
