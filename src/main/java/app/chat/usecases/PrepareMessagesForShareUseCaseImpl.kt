/*
 * Turns a conversation into one shareable text. User requests, bot answers and file messages are
 * kept in their original order, and each adds one or more text blocks. The blocks are joined with
 * blank lines, and the contents of attached files are read from the text file repository during
 * this pass.
 */
package app.chat.usecases

import app.chat.api.ConversationSummarizer
import repository.TextFilesRepository
import com.cyridex.lib_open_ai.client.Message

class PrepareMessagesForShareUseCaseImpl(
    private val textFilesRepository: TextFilesRepository,
) : ConversationSummarizer {
    override suspend fun summarizeConversation(list: List<Message>): String {
        return buildList {
            list
                .filter {
                    when (it) {
                        is Message.UserRequest -> true
                        is Message.BotAnswer -> true
                        is Message.FileMessage -> true
                        else -> false
                    }
                }
                .forEach {
                when (it) {
                    is Message.BotAnswer -> {
                        // An answer yields its text, followed by each web source URL as its own
                        // block.
                        addAll(
                            listOf(
                                it.text,
                            ).plus(it.webSources.map { source -> source.url })
                        )
                    }
                    is Message.UserRequest -> {
                        // A request uses displayText when it is not null, otherwise text, then the
                        // stored text of each attached file, looked up by textId.
                        addAll(
                            listOf(it.displayText ?: it.text)
                                .plus(
                                    it.filePayload.map { file ->
                                        textFilesRepository.readText(file.textId)
                                    }
                                )
                        )
                    }
                    else -> {
                        // Only FileMessage reaches this branch after the filter above.
                        add(it.text)
                    }
                }
            }
        }.joinToString(separator = "\n\n")
    }
}
