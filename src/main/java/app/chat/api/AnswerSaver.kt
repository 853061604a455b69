/*
 * Takes a bot answer and stores it; callers wait until storing finishes.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.Message

/**
 * Suspend function that persists a bot answer; it completes with Unit.
 */
interface AnswerSaver {
    suspend fun saveBotAnswer(botAnswer: Message.BotAnswer)
}
