/*
 * Gives view models timers that run on the main looper and forwards distance queries. createTimer
 * ignores its arguments and returns a new LooperTimer every time, and that timer's repeating tasks
 * run on the main thread.
 */
package util

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask
import location.Coordinates

/** Timers of the view models, and the distance between two points (metres). */
object TimerFactory {
    @Suppress("UNUSED_PARAMETER")
    fun createTimer(name: String?, isDaemon: Boolean): Timer = LooperTimer()

    fun distanceBetween(from: Coordinates, to: Coordinates?) = p.distanceBetween(from, to)
}

/**
 * A Timer whose fixed-rate tasks run on the main looper's clock rather than on a thread of its
 * own; the tasks start their work in a coroutine.
 */
class LooperTimer : Timer(true) {
    private val handler = Handler(Looper.getMainLooper())

    override fun scheduleAtFixedRate(task: TimerTask, delay: Long, period: Long) {
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The runnable reposts itself before it runs the task, so the period is measured
                // from one start to the next.
                handler.postDelayed(this, period)
                task.run()
            }
        }, delay)
    }

    override fun cancel() {
        // A null token removes every callback of this handler, which stops all tasks scheduled
        // through it.
        handler.removeCallbacksAndMessages(null)
        super.cancel()
    }
}
