/*
 * Suspends until it decides, as a Boolean, whether a bot answer is accepted.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.Message

interface AnswerValidator {
    suspend fun validateAnswer(botAnswer: Message.BotAnswer): Boolean
}
