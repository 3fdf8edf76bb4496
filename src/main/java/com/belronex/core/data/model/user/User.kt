/*
 * Models the user profile and the bodies that register this device's push token and ask for e-mail
 * verification.
 */
package com.belronex.core.data.model.user

data class User(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    /** A language tag, e.g. "nl". */
    val language: String? = null,
    val emailVerified: Boolean? = null,
)

/** The push token of this device. */
data class RegisterDeviceRequestBody(val token: String? = null, val platform: String? = "android")

data class VerifyEmailRequestBody(val email: String? = null)
