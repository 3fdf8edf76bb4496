/*
 * Runs the onboarding e-mail step: the typed address lives in the view model, a tap sends it for
 * verification, and either the success callback or an error event follows. The fragment supplies
 * the view model factory that passes in the data source and the callback, draws the field and the
 * button in Compose, and shows each error once.
 */
package com.belronex.passengerapp.presentation.onboarding.presentation.email

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.composedialog.showEvent
import app.di.ErrorMessage
import app.injection.screens.HiltOnboardingEmailFragment
import base.BaseViewModel
import com.belronex.core.data.model.user.VerifyEmailRequestBody
import com.belronex.klmtaxis.R
import events.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import results.PaymentMethodDeleteResult
import theme.AppTheme
import user.data.UserDataSource

/** Verifies the account's e-mail address: the one typed must be the account's. */
class OnboardingEmailViewModel(application: Application, private val userDataSource: UserDataSource, private val onVerified: () -> Unit) :
    BaseViewModel(application) {
    val email = MutableLiveData("")

    fun verify() {
        // Runs the request off the main thread, so the error goes out with postValue, which may be
        // called from any thread, and onVerified is switched to Main.
        viewModelScope.launch(Dispatchers.IO) {
            // Sends whatever the field holds, an empty string if nothing was typed; any result
            // other than Success counts as a failure.
            if (userDataSource.verifyEmail(VerifyEmailRequestBody(email.value)) is PaymentMethodDeleteResult.Success) {
                withContext(Dispatchers.Main) { onVerified() }
            } else {
                errorEvent.postValue(Resource(ErrorMessage()))
            }
        }
    }
}

class OnboardingEmailFragment : HiltOnboardingEmailFragment<OnboardingEmailViewModel>(OnboardingEmailViewModel::class.java) {
    /** Set by the fragment component. */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Uses the injected factory, which must be set before the view model is first asked for.
     */
    override val defaultViewModelProviderFactory get() = viewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            setContent {
                AppTheme {
                    Column {
                        // Each keystroke sets the LiveData on the main thread, which feeds the
                        // field back through observeAsState.
                        TextField(viewModel.email.observeAsState("").value, viewModel.email::setValue, label = { Text(stringResource(R.string.onboarding_email_label)) })
                        Button(viewModel::verify) { Text(stringResource(R.string.profile_verify_email)) }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) =
        viewModel.errorEvent.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let(requireActivity()::showEvent) }
}
