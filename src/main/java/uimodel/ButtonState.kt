package uimodel

/** A button's text, whether it is enabled, and its click. */
data class ButtonState(val text: String, val isEnabled: Boolean, val onClick: () -> Unit)
