package app.notifications

/** Parameter type of providers whose view models no screen opens. */
interface PushNotificationService
