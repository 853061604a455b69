package app.chat.api;

import com.cyridex.lib_open_ai.client.GptModel;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that returns a token count as a Long for a model.
 */
public interface TokenCountProvider {
    @Nullable
    Object countTokens(@NotNull GptModel gptModel, @NotNull Continuation<? super Long> continuation);
}
