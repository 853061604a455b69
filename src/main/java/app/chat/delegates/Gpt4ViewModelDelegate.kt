/*
 * Applies a newly chosen chat model: it saves the choice for the current chat, then rewrites the
 * state so the model field and greeting text match it. A separate check sends a toast effect for
 * the current model when the support check passes.
 */
package app.chat.delegates

import app.R
import app.base.presentation.ViewModelDelegate
import app.chat.api.ModelSaver
import app.chat.api.ModelSupportCheck
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_open_ai.client.GptModel

class Gpt4ViewModelDelegate(
    private val checkShowToastLastMsgLeftUseCase: ModelSupportCheck,
    private val saveChatModelUseCase: ModelSaver,
) : ViewModelDelegate<ChatState, ChatEffect>() {

    suspend fun checkToast() {
        // Nothing happens when there is no state or no model set.
        currentState()?.model?.let { model ->
            if (checkShowToastLastMsgLeftUseCase.isModelSupported(model)) {
                dispatch(ChatEffect.ShowToast(model))
            }
        }
    }

    suspend fun setModel(gptModel: GptModel) {
        // Saving needs a chat id. Without one, the state is still updated below, but nothing is
        // saved.
        currentState()?.chatId?.let {
            saveChatModelUseCase.saveModel(it, gptModel)
        }

        // Only greeting items are rebuilt. All other messages pass through unchanged, so the list
        // keeps its order and length.
        reduce {
            this.copy(
                messages = this.messages.map { item ->
                    when (item) {
                        // The greeting text depends on the selected model
                        is ChatItem.GreetItem -> item.copy(
                            messageRes = when (gptModel) {
                                // For example, choosing GPT4o shows its own greeting, and
                                // switching to any other model brings back the default greeting.
                                GptModel.GPT4o -> R.string.gpt4o_greeting_text
                                else -> R.string.default_greeting_text
                            }
                        )

                        else -> item
                    }
                },
                model = gptModel,
            )
        }
    }
}
