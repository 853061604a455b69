/*
 * Turns each streamed Message for one user request into chat state updates through the view model.
 * Bot answers update an existing message or add a new one, pass through the visualization delegate
 * and are stored with SetMessagesListReducer. Web sources arrive as separate messages and collect
 * in the shared mutable set, which later bot answers carry. Only a finished answer runs the toast,
 * request and loading cleanup.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.WebSource
import kotlinx.coroutines.flow.FlowCollector

class BotMessageCollector(
    private val viewModel: ChatViewModel,
    private val webSources: MutableSet<WebSource>,
    private val request: Message.UserRequest,
) : FlowCollector<Message> {
    override suspend fun emit(value: Message) {
        when (value) {
            is Message.BotAnswer -> {
                // The update path uses this prepared list, while the fallback add path starts from
                // the unprepared state data.
                val items = viewModel.prepareMessagesForBotAnswer(viewModel.state.value.data)

                // Falls back to adding a new message when no existing one was updated
                val updatedMessages =
                    viewModel.updateBotAnswerMessage(items, value, value.finished.not(), webSources)
                        ?: viewModel.addBotAnswerMessage(
                            viewModel.state.value.data,
                            value.copy(webSources = webSources),
                            value.finished.not(),
                        )

                // Runs on every bot answer, partial or finished, so the visible list follows the
                // stream.
                viewModel.visualizationDelegate.getItemsWithVisualization(
                    items = updatedMessages,
                    answer = value,
                ).also {
                    viewModel.updateState(SetMessagesListReducer(it))
                }

                // An unfinished answer is partial, so cleanup waits until an answer marked
                // finished arrives.
                if (value.finished.not()) {
                    return
                }

                // Toast check, request resolution and loading reset run in this order, once per
                // finished answer.
                viewModel.toastDelegate.checkToast()
                viewModel.userRequestDelegate.onBotAnswerResolved(request, value.id)
                viewModel.loadingDelegate.onBotAnswerResolved(ResetLoadingFlagsAction(viewModel))
            }

            is Message.OperationAnswer -> {
                // Only operations named "search" change state, and any other operation answer is
                // ignored.
                if (value.operation == "search") {
                    val updatedMessages = viewModel.updateSearchOperation(viewModel.state.value.data, value)
                    viewModel.updateState(SearchResultsUpdate(updatedMessages))
                }
            }

            is Message.WebSourcesAnswer -> {
                // The set drops duplicates, and the gathered sources reach the message on the next
                // BotAnswer.
                webSources.addAll(value.webSources)
            }

            else -> {}
        }
    }
}
