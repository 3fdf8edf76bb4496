package z

import androidx.compose.foundation.layout.Arrangement

/** R8's name for Compose's Arrangement as a column uses it: d is its default, Arrangement.Top. */
object d_2 {
    val d: Arrangement.Vertical = Arrangement.Top
}
