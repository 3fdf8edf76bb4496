/**
 * Stand-in backend (see StandInBackend): the signed-in user's account, its devices for push
 * messages, its session (logout), e-mail verification and the languages it can be written to in.
 */
package backend

import com.belronex.core.data.model.user.RegisterDeviceRequestBody
import com.belronex.core.data.model.user.User
import com.belronex.core.data.model.user.VerifyEmailRequestBody

private val LANGUAGES = listOf("en", "nl", "de", "fr", "es")

fun Routes.userRoutes(@Suppress("UNUSED_PARAMETER") state: BackendState) {
    var user: User? = User("U1", "Alex", "Jansen", "alex.jansen@example.com", "+31612345678", "en", false)
    val devices = LinkedHashSet<String>()
    var signedIn = true
    fun user(): User {
        if (!signedIn) fail(401, "NOT-SIGNED-IN", "The session has ended")
        return user ?: fail(404, "USER-NOT-FOUND", "The account was deleted")
    }

    get("v1/me") { user() }
    put("v2/me") {
        val lang = query["lang"]
        if (lang !in LANGUAGES) fail(422, "LANGUAGE-NOT-SUPPORTED", "No communication in $lang")
        val old = user
        val new = body<User>()
        // A new e-mail address is unverified until verified again.
        user = new.copy(id = old?.id ?: "U1", language = lang, emailVerified = old?.emailVerified == true && old.email == new.email)
    }
    delete("v1/me") {
        user()
        user = null
        devices.clear()
    }
    delete("v1/me/session") {
        user()
        signedIn = false
        devices.clear()
    }
    post("v2/me/devices") {
        user()
        devices += body<RegisterDeviceRequestBody>().token ?: fail(400, "DEVICE-TOKEN-MISSING", "A push token is required")
        Unit
    }
    get("v2/me/devices") { devices }
    post("v1/emails/verify") {
        val email = body<VerifyEmailRequestBody>().email
        if (email != user().email) fail(422, "EMAIL-MISMATCH", "$email is not the account's address")
        user = user().copy(emailVerified = true)
    }
    get("v1/communication-languages") { LANGUAGES }
}
