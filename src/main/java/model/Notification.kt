package model

/**
 * A push message to show: its id (a later message with the same id replaces it), text, data, accent
 * colour (#AARRGGBB), how long it stays shown (ms) and its image address.
 */
class Notification(
    val id: String,
    val message: String?,
    val metadata: Map<String, String>,
    val channelColor: String,
    val importanceDuration: Long,
    val imageUrl: String?,
)
