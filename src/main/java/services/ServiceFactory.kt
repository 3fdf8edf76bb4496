/*
 * Pairs one Retrofit service type with a base URL and creates the service on first access; the
 * default synchronized lazy then returns that single instance.
 */
package services

import http.CallFactories

/**
 * Builds the Retrofit service [type] at [baseUrl] on the call factory's HTTP client, once.
 */
class ServiceFactory<T>(
    private val type: Class<T>,
    private val callFactory: CallFactories.Factory,
    val baseUrl: String,
) {
    val service: T by lazy { callFactory.retrofit(baseUrl).create(type) }
}
