package app.task;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending source whose Continuation is resumed with a Boolean ready value.
 */
public interface ReadySource {
    @l_2
    Object fetchReady(@NotNull Continuation<? super Boolean> cont);
}
