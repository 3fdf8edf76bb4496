package x0

import androidx.compose.ui.Alignment

/** R8's name for Compose's Alignment; a_3 is its companion with the default column and row alignments. */
object a_2 {
    object a_3 {
        val k: Alignment.Horizontal = Alignment.Start
        val h: Alignment.Vertical = Alignment.Top
    }
}
