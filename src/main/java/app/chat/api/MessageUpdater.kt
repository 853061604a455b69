/*
 * Writes the changed message back through one suspending call.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.Message

/**
 * Suspend function that updates an existing message; it completes with Unit.
 */
interface MessageUpdater {
    suspend fun updateMessage(message: Message)
}
