package nz

import okhttp3.OkHttpClient

/** Stand-in for an R8-renamed reference: OkHttp's OkHttpClient (`client`), built from its Builder (a_2). */
class a0_2(builder: a_2) {
    val client: OkHttpClient = builder.builder.build()

    class a_2 {
        val builder = OkHttpClient.Builder()
    }
}
