package app.chat.api;

import com.cyridex.lib_open_ai.client.Message;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Message storage plus counters for index, remaining tokens and request count.
 */
public interface ChatHistory {
    @Nullable
    Object clearAll(@NotNull Continuation<? super Unit> continuation);

    /**
     * Suspend function that yields a boolean and an integer for the request.
     */
    @Nullable
    Object checkRequestLimit(@NotNull Message.UserRequest userRequest, @NotNull Continuation<? super Pair<Boolean, Integer>> continuation);

    /**
     * The getters and setters for the index, tokens and request count are plain ints and do not
     * suspend.
     */
    int getCurrentIndex();

    @Nullable
    Object getMessages(@NotNull Continuation<? super List<? extends Message>> continuation);

    int getRemainingTokens();

    int getRequestCount();

    @Nullable
    Object saveBotAnswer(@NotNull Message.BotAnswer botAnswer, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object saveFileMessage(@NotNull Message.FileMessage fileMessage, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object saveMessage(@NotNull Message message, @NotNull Continuation<? super Unit> continuation);

    /**
     * Suspend function that saves a list of messages in a single call.
     */
    @Nullable
    Object saveMessages(@NotNull List<? extends Message> messages, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object saveSystemRequest(@NotNull Message.SystemRequest systemRequest, @NotNull Continuation<? super Unit> continuation);

    void setCurrentIndex(int index);

    void setRemainingTokens(int tokens);

    void setRequestCount(int count);
}
