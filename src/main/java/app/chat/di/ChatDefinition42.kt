/*
 * Wires the BotAnswerProcessor: BotAnswerProcessorImpl receives an OpenAiClient, a
 * CurrentTimeProvider, a FollowUpProvider, the analytics adapter and the ChatDataRepository, each
 * fetched from the scope without a qualifier. The builder has no fields, so the companion instance
 * can be shared.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import time.CurrentTimeProvider
import app.chat.api.BotAnswerProcessor
import repository.ChatDataRepository
import tokenizer.FollowUpProvider
import usecases.BotAnswerProcessorImpl
import com.cyridex.lib_open_ai.client.OpenAiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition42 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, BotAnswerProcessor> {
    override fun invoke(
        `$this$single`: Scope,
        it: ParametersHolder,
    ): BotAnswerProcessor = BotAnswerProcessorImpl(
        `$this$single`.get<OpenAiClient>(null, null),
        `$this$single`.get<CurrentTimeProvider>(null, null),
        `$this$single`.get<FollowUpProvider>(null, null),
        `$this$single`.get<ChatAnalyticsAdapter>(null, null),
        `$this$single`.get<ChatDataRepository>(null, null))

    companion object {
        public val instance: ChatDefinition42 = ChatDefinition42()
    }
}
