/*
 * Renders one lazy-list row per language item, passing the whole list to LanguageItemContent to
 * draw each index.
 */
package jallalin

import androidx.compose.foundation.lazy.LazyListScope

class LanguageListBuilder(
    private val items: List<ListItemModel<JallaLinItemModel>>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(
            count = items.size,
            itemContent = LanguageItemContent(items)
        )
    }
}
