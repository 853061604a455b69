/*
 * Attaches a text file to a chat through the repository and stores any resulting message in chat
 * history.
 */
package app.chat.usecases

import app.chat.api.ChatHistory
import app.chat.api.FileMessageFactory
import repository.TextFilesRepository
import com.cyridex.lib_open_ai.client.Message

internal class AddTextFileToChatUseCaseImpl(
    private val textFilesRepository: TextFilesRepository,
    private val chatHistoryInteractor: ChatHistory,
) : FileMessageFactory {
    override suspend fun createFileMessage(chatId: String, textId: String): Message.FileMessage? {
        // A null result from the repository is returned unchanged and nothing is saved; otherwise
        // the caller gets the repository's message itself.
        return textFilesRepository
            .addTextFileToChat(chatId, textId)
            .also { it?.let { m -> chatHistoryInteractor.saveFileMessage(m) } }
    }
}
