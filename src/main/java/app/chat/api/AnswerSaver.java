package app.chat.api;

import com.cyridex.lib_open_ai.client.Message;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that persists a bot answer; it completes with Unit.
 */
public interface AnswerSaver {
    @Nullable
    Object saveBotAnswer(@NotNull Message.BotAnswer botAnswer, @NotNull Continuation<? super Unit> continuation);
}
