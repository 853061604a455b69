package app.settings.impl

import repository.ChatDataRepository
import app.settings.usecase.CheckHasPinned

class CheckHasPinnedImpl(
    private val chatDataRepository: ChatDataRepository,
) : CheckHasPinned {

    /**
     * True only for one or more pinned items; a zero count gives false.
     */
    override suspend fun fetchActive(): Boolean =
        chatDataRepository.getPinnedMessagesCount() > 0

}
