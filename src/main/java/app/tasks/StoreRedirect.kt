/*
 * Pieces of a store redirect: the task it runs first, its view model, and the two callbacks that
 * finish it. OpenStoreCallback ignores the task result and hands navigate a view intent for
 * storeUrl. StoreErrorCallback ignores the exception and shows the generic error through
 * handleErrorAction(null).
 */
package app.tasks

import android.app.Application
import android.content.Intent
import android.net.Uri
import base.BaseViewModel
import com.google.android.gms.tasks.Task

/** What a store redirect runs before it opens the store. */
fun interface TaskUseCase {
    fun execute(): Task<*>
}

/**
 * A screen's store redirect (DeferredAction, type 0): runs [useCase], then asks to open the store's
 * page (a navigation event with the view intent) or shows the generic error.
 */
open class StoreRedirectViewModel(application: Application, @JvmField val useCase: TaskUseCase) : BaseViewModel(application)

class OpenStoreCallback(private val viewModel: StoreRedirectViewModel, private val storeUrl: String) : (Any?) -> Unit {
    override fun invoke(result: Any?) = viewModel.navigate(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
}

class StoreErrorCallback(private val viewModel: StoreRedirectViewModel) : (Exception) -> Unit {
    override fun invoke(error: Exception) = viewModel.handleErrorAction(null)
}
