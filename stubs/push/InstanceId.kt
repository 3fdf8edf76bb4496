/**
 * Stand-in for FCM's registration through Google Play services (the instance ID service and Google's
 * servers), which can't be had here. FirebaseMessaging takes the push token from Firebase's
 * FirebaseInstanceIdInternal, which this provides: a token made here once and kept in the app's
 * preferences until deleted; a new one is announced to FirebaseMessaging.
 */
package push

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** Registers the stand-in with each Firebase app (named in the manifest's ComponentDiscoveryService). */
class InstanceIdRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { InstanceId(it.get(Context::class.java)) }
            .build()
    )
}

class InstanceId(context: Context) : FirebaseInstanceIdInternal {
    private val prefs = context.getSharedPreferences("push_registration", Context.MODE_PRIVATE)
    private val listeners = CopyOnWriteArrayList<FirebaseInstanceIdInternal.NewTokenListener>()

    override fun getId(): String =
        prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }

    override fun getToken(): String? = prefs.getString("token", null)

    @Synchronized
    override fun getTokenTask(): Task<String> = Tasks.forResult(token ?: "$id:${UUID.randomUUID()}".also { new ->
        prefs.edit().putString("token", new).apply()
        listeners.forEach { it.onNewToken(new) }
    })

    /**
     * The sender ID and scope are ignored, so any call drops the one stored token, where the real
     * instance ID deletes only the token for that sender and scope.
     */
    override fun deleteToken(senderId: String, scope: String) {
        prefs.edit().remove("token").apply()
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners += listener
    }
}
