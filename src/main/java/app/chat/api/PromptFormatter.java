package app.chat.api;

import com.cyridex.lib_prompts.model.Prompt;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that formats a prompt with the given string arguments.
 */
public interface PromptFormatter {
    @Nullable
    Object formatPrompt(@NotNull Prompt prompt, @NotNull String[] args, @NotNull Continuation<? super String> continuation);
}
