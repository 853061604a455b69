/*
 * Keeps an in-memory chat history for one chat at a time and trims it to fit a message-count limit
 * and a token limit. Each save method first clears the history when the incoming message belongs
 * to a different chat than the last stored one. It then counts tokens with the tokenizer and
 * passes the item to addItem, which drops the oldest conversation items until the new one fits.
 * The system request is never trimmed and is always put first. All limits start at zero, so while
 * tokenLimit is zero checkRequestLimit rejects any request with a positive token count.
 */
package app.chat.usecases

import app.chat.api.ChatHistory
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.Message.BotAnswer
import com.cyridex.lib_open_ai.client.Message.FileMessage
import com.cyridex.lib_open_ai.client.Message.SystemRequest
import com.cyridex.lib_open_ai.client.Message.UserRequest
import repository.TextFilesRepository
import logging.AppLog
import app.chat3.FilePromptProvider
import tokens.Tokenizer

internal class ChatHistoryInteractorImpl(
    private val filePromptProvider: FilePromptProvider,
    private val textFilesRepository: TextFilesRepository,
    private val tokenizer: Tokenizer,
) : ChatHistory {

    /**
     * Stored messages, oldest first, each with its cached token count. A saved system request sits
     * at index 0.
     */
    private val history = mutableListOf<MessageItem>()

    private var tokenLimit = 0
    private var messageLimit = 0

    /**
     * Extra tokens added on top of the history in both limit checks. It is read and written
     * through currentIndex.
     */
    private var currentTokens = 0

    override val requestCount: Int
        get() = messageLimit

    override fun setRequestCount(count: Int) {
        messageLimit = count
    }

    override val remainingTokens: Int
        get() = tokenLimit

    override fun setRemainingTokens(tokens: Int) {
        tokenLimit = tokens
    }

    override val currentIndex: Int
        get() = currentTokens

    override fun setCurrentIndex(index: Int) {
        currentTokens = index
    }

    /**
     * Rebuilds the history from scratch. Bot answers marked ignoredInHistory and other message
     * kinds are skipped. User requests go through checkRequestLimit, so one that does not fit the
     * token limit is left out.
     */
    override suspend fun saveMessages(messages: List<Message>) {
        history.clear()
        messages.forEach { message ->
            when (message) {
                is BotAnswer -> if (!message.ignoredInHistory) saveBotAnswer(message)
                is UserRequest -> checkRequestLimit(message)
                is FileMessage -> saveFileMessage(message)
                else -> {}
            }
        }
    }

    private suspend fun addItem(item: Message, tokens: Int) {
        // The sum covers all items, the system request included, so its tokens count against the
        // limit even though the loop below never drops it.
        var tok = history.map { it }.sumOf { it.tokensNumber }
        val his =
            history
                .filter {
                    it.message is BotAnswer
                            || it.message is UserRequest
                            || it.message is FileMessage
                }
                .toMutableList()
        var listSize = his.size

        // Drop conversation messages until both the message and the token limits are met
        while ((listSize > (messageLimit - 1) || currentTokens + tok + tokens > tokenLimit) && listSize != 0) {
            // The oldest conversation item goes first. Example: tokenLimit 100, currentTokens 10,
            // tok 80 and tokens 25 give 115, so a 30-token item is dropped and 10 + 50 + 25 = 85
            // fits. With messageLimit 3 and three items, one is dropped so the new item makes
            // three.
            val itemToRemove = his.first()
            tok -= itemToRemove.tokensNumber
            listSize--

            his.remove(itemToRemove)
            history.remove(itemToRemove)
        }

        val requestWrapper = MessageItem(item, tokens)

        history.add(requestWrapper)
    }

    override suspend fun checkRequestLimit(
        request: UserRequest,
    ): Pair<Boolean, Int>{
        // Read before the duplicate removal, so the chat check sees the last message as it was.
        val lastMessage = history.lastOrNull()?.message
        // A retried request takes the place of its try that was not sent.
        history.removeAll { it.message is UserRequest && it.message.timestamp == request.timestamp }

        if (lastMessage != null && lastMessage.chatId != request.chatId) {
            clearAll()
        }

        // With files attached, the provider builds the full prompt text and its token count from
        // the repository's file text.
        val (fullRequest, tokens) = if (!request.hasFiles) {
            Pair(request.text, tokenizer.getTokensNumber(request.text))
        } else {
            filePromptProvider.wrapTextWithPayload(
                request = request,
                getText = textFilesRepository::readText,
                getTokensNumber = tokenizer::getTokensNumber
            )
        }
            .also { AppLog.withTag("TOKENS").d("User tokens: ${it.second}") }

        // The request is accepted only if it fits the token limit together with the system message
        val systemMessageTokens =
            history.findLast { it.message is SystemRequest }?.tokensNumber ?: 0

        // Only the system message and currentTokens are checked here. Older conversation items are
        // trimmed later by addItem to make room.
        val isRequestFitLimit = systemMessageTokens + tokens + currentTokens <= tokenLimit

        return if (isRequestFitLimit) {
            request
                .copy(text = fullRequest)
                .also { addItem(it, tokens) }

            // The first value tells whether the request was stored. The token count is returned in
            // both cases.
            Pair(true, tokens)
        }else{
            Pair(false, tokens)
        }
    }

    override suspend fun getMessages(): List<Message> = history.map { it.message }

    override suspend fun saveSystemRequest(request: SystemRequest) {
        val lastMessage = history.lastOrNull()?.message
        if (lastMessage != null && lastMessage.chatId != request.chatId) {
            clearAll()
        }
        val systemMessageTokens = tokenizer.getTokensNumber(request.text)
        val requestWrapper = MessageItem(request, systemMessageTokens)

        // Only one system request is kept.
        history.removeAll { it.message is SystemRequest }
        history.add(0, requestWrapper)
    }

    override suspend fun saveBotAnswer(answer: BotAnswer) {
        val lastMessage = history.lastOrNull()?.message
        if (lastMessage != null && lastMessage.chatId != answer.chatId) {
            clearAll()
        }
        val etalonTokens = tokenizer.getTokensNumber(answer.text)
        AppLog.withTag("TOKENS").d("Bot tokens: $etalonTokens")

        // A stored answer with the same id is continued: the new part is appended to its text, and
        // its token count becomes the stored count plus the new part's count. The old item is
        // removed first so addItem neither counts it twice nor keeps both, and the merged answer
        // moves to the end.
        val originalRequest = history.findLast { (it.message as? BotAnswer)?.id == answer.id }
        if (originalRequest != null) {
            history.remove(originalRequest)

            val answerWrapper = (originalRequest.message as BotAnswer)
                .copy(text = originalRequest.message.text + answer.text)

            addItem(answerWrapper, originalRequest.tokensNumber + etalonTokens)
        } else {
            addItem(answer, etalonTokens)
        }
    }

    override suspend fun saveFileMessage(message: FileMessage) {
        val lastMessage = history.lastOrNull()?.message
        if (lastMessage != null && lastMessage.chatId != message.chatId) {
            clearAll()
        }

        val (fullRequest, tokens) =
            filePromptProvider.wrapText(message, tokenizer::getTokensNumber)

        // The token count is kept on the copied message as well as in its item.
        message.copy(text = fullRequest, tokens = tokens).also { addItem(it, it.tokens) }
    }

    override suspend fun clearAll() {
        history.clear()
    }

    override suspend fun deleteMessage(message: Message) {
        // Removes every item with the same timestamp, whatever its kind or chat.
        history.removeAll { it.message.timestamp ==  message.timestamp}
    }

    /**
     * Pairs a message with its token count so limits can be checked without counting tokens again.
     */
    data class MessageItem(val message: Message, val tokensNumber: Int)
}
