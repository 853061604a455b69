package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.WebSource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Side-effects:
 * - the answer item is updated, or appended with the collected web sources
 * - image items are resolved for the answer
 * - search operations update the items
 * - typing and loading are disabled through the follow-up delegate
 */
class ResolveBotMessageCollector(
    private val model: ChatViewModel,
    private val webSources: MutableSet<WebSource>,
    private val request: Message.UserRequest,
) : FlowCollector<Message> {

    /**
     * Web sources are kept across emissions so a later answer carries every source collected so
     * far.
     */
    override suspend fun emit(value: Message) {
        when (value) {
            is Message.BotAnswer -> Unit


            is Message.WebSourcesAnswer -> {
                webSources.addAll(value.sources)
            }

            is Message.OperationAnswer -> {
                // Only the "search" operation kind changes the items; other kinds are ignored.
                if (value.kind == "search") {
                    val items = model.searchItems(model.state.value.items, value)
                    model.updateState(ResolveBotMessageUpdateList3(items))
                }
            }

            else -> Unit
        }

        // Images are resolved after the answer item is updated or appended, so they apply to the
        // current list.
        if (value is Message.BotAnswer) {
            // Falls back to appending when there is no answer item to update
            var items = model.updateBotAnswer(
                model.resolveItems(model.state.value.items),
                value,
                !value.isStreaming,
                webSources,
            ) ?: model.appendBotAnswer(
                model.state.value.items,
                value.copy(sources = webSources),
                !value.isStreaming,
            )


            items = model.imagesDelegate.handle(
                items = items,
                message = value,
            )
            // This update also clears isWaitingForAnswer, unlike the search update.
            model.updateState(ResolveBotMessageUpdateList1(items))

            if (value.isStreaming) {
                return
            }

            model.gpt4Delegate.handle()

            model.modelsCompareDelegate.handle(
                request = request,
                botAnswer = value.text,
            )

            // Loading and typing are turned off through the follow-up delegate.
            model.followUpDelegate.handle(
                ResolveBotMessageHideLoading(model)
            )
        }
    }
}
