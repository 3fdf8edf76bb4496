/*
 * Gets the BookingViewModel kept in the given ViewModelStore; the injected factory runs only when
 * the store has nothing under this key.
 */
package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.ViewModelFactory
import booking.BookingViewModel

class BookingViewModelFactory(private val owner: ViewModelStore, private val factory: ViewModelFactory<BookingViewModel>) : Function0<BookingViewModel> {
    override fun invoke(): BookingViewModel {
        val modelClass = BookingViewModel::class.java
        val canonicalName =
            modelClass.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Default-style key: for the same store, this and BookingViewModelSecondaryFactory return
        // one shared instance.
        return ViewModelProvider(owner, factory)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass]
    }
}
