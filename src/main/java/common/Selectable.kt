/*
 * A mutable flag that a list reads and sets to mark a row as selected.
 */
package common

/** A list row that can be the selected one. */
interface Selectable {
    var isSelected: Boolean
}
