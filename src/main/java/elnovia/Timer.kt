/*
 * Mirrors java.util.Timer's scheduleAtFixedRate and cancel on top of a main-looper Handler.
 */
package elnovia

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

/**
 * Runs the polling task on the main looper, first after [scheduleAtFixedRate]'s delay, then every
 * period, until [cancel]. The task only launches a load, so the main thread stays free; and the
 * looper's clock (Robolectric's in tests) paces it.
 */
class Timer(@Suppress("UNUSED_PARAMETER") isDaemon: Boolean) {
    private val handler = Handler(Looper.getMainLooper())

    fun scheduleAtFixedRate(task: TimerTask, delay: Long, period: Long) {
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The next run is posted before the task executes, so each period is measured from
                // a run's start rather than its end.
                handler.postDelayed(this, period)
                task.run()
            }
        }, delay)
    }

    /**
     * Removing every post of this handler also drops the already-queued next run, so no further
     * run fires.
     */
    fun cancel() = handler.removeCallbacksAndMessages(null)
}

