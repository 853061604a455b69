package app.chat.api;

import com.cyridex.lib_open_ai.client.GptModel;

import flow.Flow;

import kotlin.coroutines.Continuation;

import model.ChatMessage;
import model.ChatMode;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that turns a send-limit result into a flow of chat messages.
 */
public interface ChatResponseFetcher {
    @Nullable
    Object fetchResponse(@NotNull ChatSendLimitResult chatSendLimitResult, @NotNull GptModel gptModel, @NotNull ChatMode chatMode, @NotNull Continuation<? super Flow<ChatMessage>> continuation);
}
