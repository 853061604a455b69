/*
 * Answers fetchActive with true only when the chat repository's pinned message count is above
 * zero.
 */
package app.settings.impl

import repository.ChatDataRepository
import app.task.ActiveSource

class CheckHasPinnedImpl(
    private val chatDataRepository: ChatDataRepository,
) : ActiveSource {

    override suspend fun fetchActive(): Boolean =
        chatDataRepository.getPinnedMessagesCount() > 0

}
