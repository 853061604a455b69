/*
 * Takes a list of chat messages and returns the summary text.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.Message

/**
 * Suspend function that condenses a list of messages into one string.
 */
interface ConversationSummarizer {
    suspend fun summarizeConversation(messages: List<Message>): String
}
