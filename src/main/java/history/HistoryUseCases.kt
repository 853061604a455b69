package history

import app.history.HistoryRepository
import com.cyridex.lib_open_ai.client.ChatInfo
import repository.ChatDataRepository

interface GetHistoryUseCase {
    suspend operator fun invoke(): List<ChatInfo>
}

interface DeleteChatUseCase {
    suspend operator fun invoke(chatId: String)
}

interface DeleteAllChatsUseCase {
    suspend operator fun invoke()
}

class GetHistoryUseCaseImpl(private val historyRepository: HistoryRepository) : GetHistoryUseCase {
    override suspend fun invoke(): List<ChatInfo> = historyRepository.getChatInfos()
}

class DeleteChatUseCaseImpl(private val chatDataRepository: ChatDataRepository) : DeleteChatUseCase {
    override suspend fun invoke(chatId: String) = chatDataRepository.deleteChat(chatId)
}

class DeleteAllChatsUseCaseImpl(private val chatDataRepository: ChatDataRepository) : DeleteAllChatsUseCase {
    override suspend fun invoke() = chatDataRepository.deleteAllChats()
}
