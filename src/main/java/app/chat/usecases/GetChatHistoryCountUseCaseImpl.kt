/*
 * Passes each count request straight to the repository's chat count.
 */
package app.chat.usecases

import app.chat.api.CounterProvider
import repository.ChatDataRepository

/** The number of chats in the history. */
class GetChatHistoryCountUseCaseImpl(private val chatDataRepository: ChatDataRepository) : CounterProvider {
    override suspend fun provideCounter(): Int = chatDataRepository.getChatCount()
}
