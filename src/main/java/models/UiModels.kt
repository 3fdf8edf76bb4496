/*
 * Holds the Compose-facing state of buttons, toolbars and text fields. Each is a data class with
 * defaults, plus extra copy overloads, companion invoke factories and getters, so every screen can
 * keep its own parameter names.
 */
package models

import androidx.compose.ui.text.input.VisualTransformation

import app.ui.ToolbarAction

import cells.PaymentMethodMenuModel

/**
 * A button: its text and click, and whether it is enabled, busy or showing an error. Screens also
 * build it with title = or label = for the text, and copy it with enabled =.
 */
data class CouponIcon(
    val text: String = "",
    val onClick: () -> Unit = {},
    val isEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
) {
    // The named argument enabled selects this overload; it changes isEnabled and keeps every other
    // field.
    fun copy(enabled: Boolean) = copy(isEnabled = enabled)

    companion object {
        // Called as CouponIcon(title = ..., onClick = ...); every other field takes its default.
        operator fun invoke(title: String, onClick: () -> Unit) = CouponIcon(text = title, onClick = onClick)

        // On the JVM this form is named withLabel. A call with only two positional arguments picks
        // the title form, because Kotlin prefers the overload that needs no defaults; both forms
        // give the same result.
        @JvmName("withLabel")
        operator fun invoke(label: String, onClick: () -> Unit, enabled: Boolean = true) =
            CouponIcon(text = label, onClick = onClick, isEnabled = enabled)
    }
}

/**
 * A screen's top bar: title, subtitle, the leading icon button and an optional text action.
 * Screens also name the subtitle subTitle, the icon actionModelLeft or backItem, and the action
 * skipItem or saveAction.
 */
data class ToolbarState(
    val title: String = "",
    val subtitle: String = "",
    val navigationIcon: PaymentMethodMenuModel? = null,
    val action: ToolbarAction? = null,
) {
    /**
     * Replaces only the action, so a screen can swap its save action while keeping the title and
     * the icon.
     */
    fun copy(saveAction: ToolbarAction?) = copy(action = saveAction)

    companion object {
        // The three-argument form leaves the action null.
        operator fun invoke(title: String, subTitle: String, actionModelLeft: PaymentMethodMenuModel?) =
            ToolbarState(title, subTitle, actionModelLeft)

        operator fun invoke(title: String, subtitle: String, backItem: PaymentMethodMenuModel?, skipItem: ToolbarAction?) =
            ToolbarState(title, subtitle, backItem, skipItem)
    }
}

/**
 * A text field: label, placeholder, the text and its error, whether input is complete (isDone) or
 * editable, how the text is shown, and its callbacks. A dropdown field has onDropDownFieldClicked,
 * a picker field onClick, a clearable one onClear. The getters and the extra copy and invoke forms
 * are other screens' names: value/input/name for the text, hint for the placeholder, title for the
 * label, nameError for the error, onValueChange/onInputChange for onInputChanged.
 */
data class CardDetailState(
    val label: String? = null,
    val placeholder: String? = null,
    val inputText: String = "",
    val errorMessage: String? = null,
    val isDone: Boolean = false,
    val isEditable: Boolean = true,
    val inputTextFormatter: VisualTransformation = VisualTransformation.None,
    val onInputChanged: (String) -> Unit = {},
    val onDropDownFieldClicked: (() -> Unit)? = null,
    val onClear: (() -> Unit)? = null,
    val onClick: (() -> Unit)? = null,
) {
    // value and input both read inputText, title reads label, and onInputChange reads
    // onInputChanged.
    val value get() = inputText
    val input get() = inputText
    val title get() = label
    val onInputChange get() = onInputChanged

    // Changes only the text and keeps the error and the callbacks.
    fun copy(value: String) = copy(inputText = value)

    // A null name empties the text; the error is always replaced, so a null nameError removes it.
    fun copy(name: String?, nameError: String?) = copy(inputText = name.orEmpty(), errorMessage = nameError)

    companion object {
        // In positional order, label, value and hint map to label, inputText and placeholder;
        // isDone, isEditable and the formatter keep their defaults.
        operator fun invoke(
            label: String?,
            value: String,
            hint: String?,
            onValueChange: (String) -> Unit = {},
            onClear: (() -> Unit)? = null,
            onClick: (() -> Unit)? = null,
        ) = CardDetailState(label, hint, value, onInputChanged = onValueChange, onClear = onClear, onClick = onClick)
    }
}
