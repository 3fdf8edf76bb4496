/*
 * Adapts an InstanceProvider into a ViewModelProvider.Factory.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject.InstanceProvider

class ViewModelFactory<T : ViewModel>(val viewModel: InstanceProvider<T>) :
    ViewModelProvider.Factory {

    /**
     * Ignores modelClass and returns the provider's instance; the cast is unchecked, so a class
     * mismatch is not caught here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModel.get() as T
    }
}
