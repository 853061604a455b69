/*
 * Answers isTrial with the remote follow-up flag alone, without reading the user's own switch.
 */
package app.chat.usecases

import app.chat.api.TrialCheck
import app.limits.ChatConfigAdapter

/** Follow-up questions can be switched when remote config offers them. */
internal class IsFollowUpAvailableUseCaseImpl(private val configAdapter: ChatConfigAdapter) : TrialCheck {
    override suspend fun isTrial(): Boolean = configAdapter.isFollowUpEnabled
}
