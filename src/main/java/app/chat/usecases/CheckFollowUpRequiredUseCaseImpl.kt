/*
 * Gates follow-up generation per answer: an unfinished answer, or one with a visualization, is
 * rejected before the enabled check runs.
 */
package app.chat.usecases

import app.chat.api.AnswerValidator
import app.chat.api.PremiumCheck
import com.cyridex.lib_open_ai.client.Message

/** Follow-ups are asked for a finished text answer while they are turned on. */
internal class CheckFollowUpRequiredUseCaseImpl(private val checkFollowUpEnabled: PremiumCheck) : AnswerValidator {
    override suspend fun validateAnswer(botAnswer: Message.BotAnswer): Boolean =
        botAnswer.finished && botAnswer.visualization == null && checkFollowUpEnabled.isPremium()
}
