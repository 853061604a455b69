/*
 * Reads the notification setting and returns it as a Boolean.
 */
package app.chat.api

/**
 * Suspend function that yields whether notifications are enabled.
 */
interface NotificationCheck {
    suspend fun isNotificationEnabled(): Boolean
}
