/*
 * Sends one Message as a suspendable call that resumes its continuation with Unit, so completion
 * carries no result value.
 */
package app.chat.api;

import com.cyridex.lib_open_ai.client.Message;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface MessageSender {
    @Nullable
    Object sendMessage(@NotNull Message message, @NotNull Continuation<? super Unit> continuation);
}
