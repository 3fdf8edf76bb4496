package refresh

/** Whether renewing the session worked. */
enum class RefreshResult { Success, Failed }
