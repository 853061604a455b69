package app.chat.api;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that looks up a key and yields a LoadHistoryResult.
 */
public interface SettingsLookup {
    @Nullable
    Object lookupSettings(@NotNull String key, @NotNull Continuation<? super LoadHistoryResult> continuation);
}
