/*
 * Implements EventSender with start and stop methods that do nothing.
 */
package noop

import sender.EventSender

/** The sender of a component that isn't started, or of a disabled SDK: sends nothing. */
class NoOpEventSender : EventSender {
    override fun start() {}

    override fun stop() {}
}
