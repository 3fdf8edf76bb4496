/*
 * Draws a payment method's icon from its drawable resource, capped at a maximum height and tinted
 * black. Its contentDescription is null, so accessibility services treat it as decorative.
 */
package app.payment.card

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import paymentmethods.PaymentMethodMenuModel
import theme.Dimens

@Composable
internal fun IconContent(icon: PaymentMethodMenuModel, modifier: Modifier) {
    Icon(
        painter = painterResource(icon.icon),
        contentDescription = null,
        modifier = modifier.heightIn(max = Dimens.iconMaxHeight),
        tint = Color.Black
    )
}
