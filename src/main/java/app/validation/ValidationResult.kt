/*
 * Validation outcome: the single Valid object, or Invalid with an optional list of error kinds.
 */
package app.validation

sealed class ValidationResult {
    object Valid : ValidationResult()
    data class Invalid(val errors: List<ValidationErrorType>? = null) : ValidationResult() {
        override fun toString(): String = "Error(errors=$errors)"
    }
}
