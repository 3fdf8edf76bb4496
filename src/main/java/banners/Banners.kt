/*
 * UI models of the pickup screen's chips and banners. A chip label is either a drawable resource
 * or a clickable name, and both carry an accessibility description.
 */
package banners

import androidx.annotation.DrawableRes
import cr.CellContent
import zq.CellModel
import zq.CellType

/** What a chip shows: an icon, or a name. */
sealed interface ChipLabel {
    val contentDescription: String
}

data class FixedResourceChipLabel(@DrawableRes val resId: Int, override val contentDescription: String) : ChipLabel

data class NamedChipLabel(override val contentDescription: String, val name: String, val onClicked: () -> Unit) : ChipLabel

/** A chip above the pickup card. */
open class PickupBanner(val label: ChipLabel?, val isSelected: Boolean = false, val onClicked: () -> Unit)

/** A banner of the pickup screen; [order] is its look, the ordinal of a CellType. */
open class OtherBanner(val model: CellContent, val order: Int) {
    /**
     * The cell is built anew on each read. An order outside CellType's entries throws
     * IndexOutOfBoundsException.
     */
    val cell get() = CellModel(CellType.entries[order], model)
}
