package app.chat.api;

import com.cyridex.lib_open_ai.client.Message;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that yields whether a bot answer passes validation.
 */
public interface AnswerValidator {
    @Nullable
    Object validateAnswer(@NotNull Message.BotAnswer botAnswer, @NotNull Continuation<? super Boolean> continuation);
}
