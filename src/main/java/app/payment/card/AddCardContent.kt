/*
 * Lays out the add-card screen body in a single column: a top spacer and the toolbar always
 * appear, followed by at most one of the form, a loading indicator or an error view. The flags are
 * checked in a fixed order: showForm first, then showLoading, then showError. If none of them is
 * true, only the toolbar shows.
 */
package app.payment.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.belronex.klmtaxis.R
import components.ErrorContent
import components.LoadingIndicator
import components.ToolbarLeadingIconContent
import models.CardDetailState
import models.CouponIcon
import models.ToolbarState
import theme.Dimens

@Composable
internal fun AddCardContent(
    toolbarModel: ToolbarState,
    firstModel: CardDetailState?,
    secondModel: CardDetailState?,
    thirdModel: CardDetailState?,
    fourthModel: CardDetailState?,
    fifthModel: CardDetailState?,
    sixthModel: CardDetailState?,
    buttonModel: CouponIcon,
    showForm: Boolean,
    showLoading: Boolean,
    showError: Boolean,
) {

    Column {
        Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
        ToolbarLeadingIconContent(toolbarModel = toolbarModel)
        // If showForm and showLoading are both true, the form wins and no spinner is drawn. Any
        // change to that priority has to happen here.
        if (showForm) {
            FormFields(
                firstModel = firstModel,
                secondModel = secondModel,
                thirdModel = thirdModel,
                fourthModel = fourthModel,
                fifthModel = fifthModel,
                sixthModel = sixthModel,
                buttonModel = buttonModel
            )
        } else if (showLoading) {
            // align(Alignment.CenterHorizontally) is only available because this call sits in the
            // Column's scope. It centres the spinner inside the full-width column.
            LoadingIndicator(
                Modifier
                    .padding(vertical = dimensionResource(R.dimen.padding_large))
                    .align(Alignment.CenterHorizontally)
            )
        } else if (showError) {
            ErrorContent(Modifier.align(Alignment.CenterHorizontally))
        }
    }
}
