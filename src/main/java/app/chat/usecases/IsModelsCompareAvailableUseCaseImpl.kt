/*
 * Answers isNotificationEnabled with the remote compare flag alone; the user's stored switch is
 * not read.
 */
package app.chat.usecases

import app.chat.api.NotificationCheck
import app.limits.ChatConfigAdapter

/** Models compare can be switched when remote config shows it. */
internal class IsModelsCompareAvailableUseCaseImpl(private val configAdapter: ChatConfigAdapter) : NotificationCheck {
    override suspend fun isNotificationEnabled(): Boolean = configAdapter.isCompareModelsShown
}
