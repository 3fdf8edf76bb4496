package datadog

import android.content.Context
import initialization.InitializeUseCase

/**
 * Stand-in for the Datadog SDK's start-up, which is not part of this project: it only records that
 * the application started it.
 */
class InitializeDatadogUseCase(private val context: Context) : InitializeUseCase {
    var started = false
        private set

    override fun execute() {
        started = true
    }
}
