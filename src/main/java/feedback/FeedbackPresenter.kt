/*
 * Shows a feedback event's message as a short toast through a static, Java-callable helper.
 */
package feedback

import android.content.Context
import android.widget.Toast
import app.di.FeedbackEvent

/** Shows a short confirmation: the event's message as a toast. */
object FeedbackPresenter {
    @JvmStatic
    fun show(context: Context, event: FeedbackEvent) = Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
}
