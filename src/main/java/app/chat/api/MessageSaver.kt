/*
 * Stores any message type through a single suspending call.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.Message

/**
 * Suspend function that saves one message; it completes with Unit.
 */
interface MessageSaver {
    suspend fun saveMessage(message: Message)
}
