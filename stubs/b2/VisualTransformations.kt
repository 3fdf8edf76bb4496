package b2

import androidx.compose.ui.text.input.VisualTransformation

/** R8's names for Compose ui's VisualTransformation (j0) and its companion, whose b is VisualTransformation.None. */
typealias j0 = VisualTransformation

object i0_2 {
    val b: VisualTransformation = VisualTransformation.None
}
