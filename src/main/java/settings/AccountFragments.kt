package settings

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.composedialog.showEvent
import app.di.ConfirmationDialog
import app.userprofile.UserProfileViewModel
import com.belronex.klmtaxis.R
import jallalin.LanguageListContentLambda
import jallalin.UserJallaLinViewModel
import models.CouponIcon
import models.ToolbarState

/** A screen's top bar: the icon button, the title over the subtitle. */
@Composable
fun ToolbarRow(state: ToolbarState?) = Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
    state?.navigationIcon?.let { icon ->
        Image(painterResource(icon.icon), null, Modifier.clickable { icon.onClick?.invoke() }.padding(end = 16.dp))
    }
    Column {
        Text(state?.title.orEmpty())
        Text(state?.subtitle.orEmpty())
    }
}

/** The user's account: details, communication language, logout and deleting the account. */
class UserProfileFragment : SettingsFragment<UserProfileViewModel>({ userProfileViewModel() }) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = showEvents(viewModel.errorEvent)

    @Composable
    override fun Screen() = Column {
        viewModel.user.observeAsState().value?.let { user ->
            SettingsRow("${user.firstName.orEmpty()} ${user.lastName.orEmpty()}", user.email)
            if (user.emailVerified != true) SettingsRow(getString(R.string.profile_verify_email), onClick = viewModel::onVerifyEmailClicked)
            SettingsRow(getString(R.string.profile_screen_label_jallaLin), viewModel.languageName.observeAsState().value, onClick = viewModel::onChangeLanguageClicked)
            TextButton(viewModel::onLogoutClicked) { Text(getString(R.string.profile_logout)) }
            TextButton({
                settings.showEvent(
                    ConfirmationDialog(
                        getString(R.string.profile_delete_account), getString(R.string.profile_delete_account_message),
                        viewModel::onDeleteAccountClicked, {},
                    )
                )
            }) { Text(getString(R.string.profile_delete_account)) }
        }
    }
}

/** The communication languages to choose from; Save sets the one chosen. */
class LanguageFragment : SettingsFragment<UserJallaLinViewModel>({ userJallaLinViewModel() }) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showEvents(viewModel.errorEvent)
        viewModel.fetchLanguages()
    }

    @Composable
    override fun Screen() = Column {
        ToolbarRow(viewModel.toolbarState.observeAsState().value)
        LanguageListContentLambda(
            viewModel.languageItems.observeAsState(emptyList()).value,
            viewModel.saveButtonState.observeAsState(CouponIcon()).value,
        )()
    }
}
