package banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.PrimaryButton
import models.CouponIcon

/** The sheet's action across its width: the button that [model] describes. */
@Composable
fun CouponBanner(modifier: Modifier, model: CouponIcon) = PrimaryButton(modifier, model)
