package androidx.compose.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier

/** Bridge for lowered calls of MultiMeasureLayout: the content comes as its compiled (Composer, Int) form. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST", "DEPRECATION")
fun MultiMeasureLayout(modifier: Modifier?, content: Function2<Composer, Int, Unit>, measurePolicy: MeasurePolicy, composer: Composer, changed: Int, defaults: Int) =
    composer.callComposable { MultiMeasureLayout(modifier ?: Modifier, content as @Composable () -> Unit, measurePolicy) }
