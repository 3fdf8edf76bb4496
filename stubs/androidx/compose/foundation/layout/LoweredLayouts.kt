@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** Bridges for lowered calls of Column's and Row's measure policies: they hand on to the composables. */
@Suppress("UNUSED_PARAMETER")
fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
    composer.callComposable { columnMeasurePolicy(arrangement, alignment) }

/**
 * changed is dropped and 0 is passed on, so the measure policy compares its arguments itself.
 */
@Suppress("UNUSED_PARAMETER")
fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
    composer.callComposable { rowMeasurePolicy(arrangement, alignment) }
