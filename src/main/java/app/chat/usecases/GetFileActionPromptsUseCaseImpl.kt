/*
 * Loads the file-action prompts only when remote config enables prepared actions, and otherwise
 * returns an empty list without calling the provider.
 */
package app.chat.usecases

import api.FileActionPromptsProvider
import app.chat.api.PromptsLoader
import app.limits.ChatConfigAdapter
import com.cyridex.lib_prompts.model.Prompt

/** The prompts offered under a file message: the bundled file actions, while the config shows prepared actions. */
internal class GetFileActionPromptsUseCaseImpl(
    private val chatConfigAdapter: ChatConfigAdapter,
    private val fileActionPromptsProvider: FileActionPromptsProvider,
) : PromptsLoader {

    /**
     * The config flag is read on every call, so a changed value takes effect at the next load.
     */
    override suspend fun loadPrompts(): List<Prompt> =
        if (chatConfigAdapter.isShowPreparedActions) fileActionPromptsProvider.loadFileActionPrompts() else emptyList()
}
