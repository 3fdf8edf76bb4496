/*
 * Small helpers for tests that call the local backend over HTTP directly or wait for a condition.
 */
package com.belronex.passengerapp

import httpclient.HttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The stand-in backend's answer to a GET (or, with [post], an empty POST) of [path]. */
fun standIn(path: String, post: Boolean = false): String = OkHttpClient().newCall(
    Request.Builder().url(System.getProperty(HttpClient.LOCAL_BACKEND) + path).apply { if (post) post(ByteArray(0).toRequestBody()) }.build()
).execute().body!!.string()

/** Whether [check] holds within ten seconds. */
fun eventually(check: () -> Boolean) = (1..100).any {
    // Sleeps before each check, so even a condition that already holds costs 100 ms. The any call
    // stops at the first true result.
    Thread.sleep(100)
    check()
}
