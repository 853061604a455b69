package app.chat.api;

import com.cyridex.lib_chat_settings.model.ChatSettings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that stores chat settings under a key; it completes with Unit.
 */
public interface ChatSettingsSaver {
    @Nullable
    Object saveChatSettings(@NotNull String key, @NotNull ChatSettings chatSettings, @NotNull Continuation<? super Unit> continuation);
}
