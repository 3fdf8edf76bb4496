package j2

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

/** R8's name for Compose ui's AndroidView (a): shows the view that the factory gives. */
object c_2 {
    @Composable
    fun <T : View> a(factory: (Context) -> T) = AndroidView(factory)
}
