package app.chat.usecases

import api.FileActionPromptsProvider
import app.chat.api.PromptsLoader
import app.limits.ChatConfigAdapter
import com.cyridex.lib_prompts.model.Prompt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The prompts offered under a file message: the bundled file actions, while the config shows prepared actions. */
internal class GetFileActionPromptsUseCaseImpl(
    private val chatConfigAdapter: ChatConfigAdapter,
    private val fileActionPromptsProvider: FileActionPromptsProvider,
) : PromptsLoader {

    override fun loadPrompts(continuation: Continuation<in List<Prompt>>): Any? =
        ::load.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun load(): List<Prompt> =
        if (chatConfigAdapter.isShowPreparedActions) fileActionPromptsProvider.loadFileActionPrompts() else emptyList()
}
