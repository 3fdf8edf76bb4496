/*
 * Has a single method, so a lambda from request to status can serve as a client.
 */
package network

import okhttp3.Request

/** Makes the SDK's calls: the reply's status, or 0 when the call fails. */
fun interface NetworkClient {
    fun execute(request: Request): Int
}
