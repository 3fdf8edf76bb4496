/*
 * Two interfaces with no members; the graph's empty none object implements both.
 */
package app.data.shared

/** Parameter types of providers whose view models no screen opens. */
interface DriverRepository
interface PromptRepository
