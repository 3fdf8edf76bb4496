/*
 * Lets an SDK module start tracking through a tracker and stop again.
 */
package module

import tracking.EventTracker

/** A part of an SDK component that tracks events while attached. */
interface SdkModule {
    fun attach(tracker: EventTracker)

    fun detach()
}
