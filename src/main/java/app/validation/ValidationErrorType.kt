/*
 * Kinds of failure that an Invalid validation result can list.
 */
package app.validation

enum class ValidationErrorType {
    LENGTH_VALIDATION_ERROR,
    OTHER_VALIDATION_ERROR,
    DATE_VALIDATION_ERROR,
    POSTAL_CODE_VALIDATION_ERROR,
    COUNTRY_VALIDATION_ERROR,
    CVC_VALIDATION_ERROR
}
