/*
 * Components read endpoint and apiKey through this interface; DefaultConfigProvider takes both as
 * constructor values with defaults.
 */
package config

/** Where a component sends its events, and the SDK's key for it. */
interface ConfigProvider {
    val endpoint: String
    val apiKey: String
}

/** No endpoint: nothing is sent. */
class DefaultConfigProvider(override val endpoint: String = "", override val apiKey: String = "") : ConfigProvider
