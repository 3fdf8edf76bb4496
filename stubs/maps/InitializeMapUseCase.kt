package maps

import android.content.Context
import initialization.InitializeUseCase

/**
 * Stand-in for the map SDK's start-up, which is not part of this project: it only records that
 * the application started it.
 */
class InitializeMapUseCase(private val context: Context) : InitializeUseCase {
    var started = false
        private set

    override fun execute() {
        started = true
    }
}
