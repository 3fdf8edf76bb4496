/*
 * A top-bar text action model with a companion factory.
 */
package app.ui

/** A text action in a top bar, e.g. Save or Skip. Also built as (text or title, enabled, onClick). */
data class ToolbarAction(val text: String, val isEnabled: Boolean = true, val onClick: () -> Unit = {}) {
    companion object {
        /**
         * text wins over title, and with both null the label is empty. For example, title "Skip"
         * with enabled false gives a disabled "Skip".
         */
        operator fun invoke(text: String? = null, title: String? = null, enabled: Boolean, onClick: () -> Unit) =
            ToolbarAction(text ?: title.orEmpty(), enabled, onClick)
    }
}
