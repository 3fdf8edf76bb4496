/*
 * Builds Retrofit instances that send calls through the app's shared OkHttp client and parse JSON
 * with one Gson set to the backend's date format. Each call to retrofit builds a new instance for
 * its base URL.
 */
package http

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import httpclient.HttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Joins the Retrofit services to the app's HTTP client, with JSON bodies.
 */
object CallFactories {
    /** The backend's JSON: dates as ISO-8601 with offset. */
    @JvmField
    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create()

    class Factory(private val httpClient: HttpClient) {
        fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(httpClient.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
