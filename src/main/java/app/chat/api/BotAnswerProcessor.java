package app.chat.api;

import com.cyridex.lib_open_ai.client.Message;

import flow.Flow;

import kotlin.coroutines.Continuation;

import model.ChatMode;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that turns a bot answer into a flow of strings for a chat mode.
 */
public interface BotAnswerProcessor {
    @Nullable
    Object processBotAnswer(@NotNull Message.BotAnswer botAnswer, @NotNull ChatMode chatMode, @NotNull Continuation<? super Flow<String>> continuation);
}
