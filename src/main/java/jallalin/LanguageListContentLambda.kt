/*
 * Wraps LanguageListContent in a composable function object that carries the item list and save
 * button state as one value.
 */
package jallalin

import androidx.compose.runtime.Composable

class LanguageListContentLambda(
    private val items: List<ListItemModel<JallaLinItemModel>>,
    private val saveButtonState: CouponIcon,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        LanguageListContent(
            items = items,
            saveButtonState = saveButtonState
        )
    }
}
