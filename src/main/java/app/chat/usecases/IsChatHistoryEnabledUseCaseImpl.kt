/*
 * Reports whether chat history is enabled by delegating to the chat configuration adapter's
 * suspend check.
 */
package app.chat.usecases

import app.chat.api.FlagChecker
import app.chat.config.ChatConfigAdapter

internal class IsChatHistoryEnabledUseCaseImpl(
    private val chatConfigAdapter: ChatConfigAdapter
) : FlagChecker {
    override suspend fun checkFlag(): Boolean = chatConfigAdapter.isChatHistoryEnabled()
}
