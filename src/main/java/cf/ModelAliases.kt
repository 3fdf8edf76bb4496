/*
 * Gives the analytics ViewedPreBookEvent a name inside cf.
 */
package cf

typealias ViewedPreBookEvent = analytics.ViewedPreBookEvent
