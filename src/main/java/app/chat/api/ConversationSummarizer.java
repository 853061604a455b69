package app.chat.api;

import com.cyridex.lib_open_ai.client.Message;

import java.util.List;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that condenses a list of messages into one string.
 */
public interface ConversationSummarizer {
    @Nullable
    Object summarizeConversation(@NotNull List<? extends Message> messages, @NotNull Continuation<? super String> continuation);
}
