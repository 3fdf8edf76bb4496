/*
 * Adapts app messages into banner cells. BannerState maps a BannerModel's title, description and
 * optional icon onto CellContent, and the icon and the cell share one action. PromptDialog turns a
 * question into a PickupBanner whose click is its answer.
 */
package widget

import banner.BannerModel
import banners.OtherBanner
import banners.PickupBanner
import cells.ActionIcon
import cr.CellContent

/** A message banner drawn as a cell of the given look. */
class BannerState(val banner: BannerModel, order: Int) : OtherBanner(
    CellContent(
        title = banner.title,
        subtitle = banner.description,
        endMenu = banner.icon?.let { ActionIcon(it.resId, banner.onAction) },
        onClick = banner.onAction,
    ),
    order,
)

data class PromptMessage(val title: String, val message: String)

/** A question shown in place of a chip; [button1] answers it. */
class PromptDialog(val prompt: PromptMessage, val button1: () -> Unit) : PickupBanner(null, onClicked = button1)
