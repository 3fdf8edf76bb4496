/*
 * Base for the app's view models. It resolves texts and drawables through ViewModelDependencies
 * and keeps one screen state integer from which three boolean LiveData derive. It also exposes
 * many event channels wrapped in Resource. navigate chooses between a suspending callback given to
 * the secondary constructor and the navigationEvents channel. Every state setter posts, so changes
 * reach observers later, on the main thread.
 */
package base

import analytics.AnalyticsEvent
import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.di.ErrorMessage
import events.Resource
import kotlinx.coroutines.launch
import viewmodel.ViewModelDependencies

/**
 * Base of the app's view models: texts, the screen state (content, error or loading), the event
 * channels that the screens observe, navigation, and the dismiss calls. onBackPressed and onClose
 * go to requestDismiss, which goes to dismiss, then dismissScreen: a subclass overrides the one
 * its screen needs.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Replaced by the secondary constructor's dependencies; otherwise built from the application.
     */
    private var textResolver: ViewModelDependencies = ViewModelDependencies(application)
    /**
     * Null unless the secondary constructor ran, and while null navigate posts events instead.
     */
    private var navigation: Any? = null

    /**
     * @param navigation the suspending callback (one argument, the navigation params) that
     * [navigate] hands its params to
     */
    constructor(application: Application, dependencies: ViewModelDependencies, navigation: Any) : this(application) {
        textResolver = dependencies
        this.navigation = navigation
    }

    private val screenState = MutableLiveData<Int>()
    /**
     * Until the first setState arrives, these mapped values emit nothing, because map waits for a
     * source value.
     */
    val isContent: LiveData<Boolean> = screenState.map { it == CONTENT }
    val isError: LiveData<Boolean> = screenState.map { it == ERROR }
    val isLoading: LiveData<Boolean> = screenState.map { it == LOADING }
    val loading: LiveData<Boolean> get() = isLoading

    /** The channels of one-time events (loading and error dialogs, navigation) for the screens. */
    val status = MutableLiveData<Resource<Any>>()
    val statusState = MutableLiveData<Resource<Any>>()
    val loadingEvents = MutableLiveData<Resource<Any>>()
    val events = MutableLiveData<Resource<Any>>()
    val successEvent = MutableLiveData<Resource<Any>>()
    val errors = MutableLiveData<Resource<Any>>()
    val errorEvent = MutableLiveData<Resource<Any>>()
    val errorEvents = MutableLiveData<Resource<Any>>()
    val errorState = MutableLiveData<Resource<Any>>()
    val errorLiveData = MutableLiveData<Resource<Any>>()
    val state = MutableLiveData<Resource<Any>>()
    val cancelResultLiveData = MutableLiveData<Resource<Any>>()
    val dialogEvent = MutableLiveData<Resource<Any>>()
    val dialogLiveData = MutableLiveData<Resource<Any>>()
    val navigationEvents = MutableLiveData<Resource<Any>>()

    fun getString(@StringRes id: Int, vararg args: Any?): String = textResolver.getString(id, *args)

    fun getDrawable(@DrawableRes id: Int): Drawable? = textResolver.getDrawable(id)

    /** Sets the screen state: [CONTENT], [ERROR] or [LOADING]. */
    fun setState(state: Int) = screenState.postValue(state)
    /**
     * All these aliases post the same state as setState.
     */
    fun setLoading(state: Int) = setState(state)
    fun setHeaderState(state: Int) = setState(state)
    fun showState(state: Int) = setState(state)
    fun showLoading(state: Int) = setState(state)
    fun updateFetchState(state: Int) = setState(state)
    open fun hideLoading() = setState(CONTENT)
    open fun clearState() = setState(CONTENT)
    /**
     * This goes through clearState, so an override of clearState applies here too.
     */
    fun resetState() = clearState()
    fun clearErrorState() {
        // Reads the current value, which may lag behind a postValue still pending.
        if (screenState.value == ERROR) setState(CONTENT)
    }

    /** Shows the error (the generic error when there is none). */
    fun handleErrorAction(error: Any?) = errorEvents.postValue(Resource(error ?: ErrorMessage()))

    /** Hands the params to the navigation callback, or posts them on [navigationEvents] if there is none. */
    @Suppress("UNCHECKED_CAST")
    fun navigate(params: Any) {
        // The cast is unchecked, so navigation must already be a suspending function of one
        // argument.
        val onNavigate = navigation as (suspend (Any) -> Unit)? ?: return navigationEvents.postValue(Resource(params))
        // Launched in viewModelScope, so the callback is cancelled when the view model is cleared.
        viewModelScope.launch { onNavigate(params) }
    }

    open fun refresh() {}
    open fun loadData() {}
    open fun onResume() {}
    /**
     * Back and close both end in dismissScreen unless a subclass overrides a step in between.
     * TipViewModel and UserProfileViewModel override dismissScreen itself.
     */
    open fun onBackPressed() = requestDismiss()
    open fun onClose() = requestDismiss()
    open fun requestDismiss() = dismiss()
    open fun dismiss() = dismissScreen()
    open fun dismissScreen() {}

    companion object {
        /**
         * Values of screenState; any other integer sets none of the three flags.
         */
        const val CONTENT = 0
        const val ERROR = 1
        const val LOADING = 2
    }
}

/**
 * A member wins over an extension with the same signature, so this calls the member rather than
 * itself; getDrawable below works the same way.
 */
fun BaseViewModel.getString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

fun BaseViewModel.getDrawable(@DrawableRes id: Int): Drawable? = getDrawable(id)

fun BaseViewModel.resolveString(@StringRes id: Int): String = getString(id)

fun TrackAnalyticsEventUseCase.trackEvent(event: AnalyticsEvent) = execute(event)

/**
 * launchTrackEvent below makes the identical call.
 */
fun ViewModel.trackViewModelEvent(useCase: TrackAnalyticsEventUseCase, event: AnalyticsEvent) =
    viewmodel.ViewModelAnalytics.track(this, useCase, event)

fun ViewModel.launchTrackEvent(useCase: TrackAnalyticsEventUseCase, event: AnalyticsEvent) =
    viewmodel.ViewModelAnalytics.track(this, useCase, event)

/**
 * The same aliases as in package aq.
 */
typealias ContextTextResolver = viewmodel.ContextTextResolver
typealias ViewModelAnalytics = viewmodel.ViewModelAnalytics
