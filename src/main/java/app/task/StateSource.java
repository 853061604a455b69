package app.task;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending source whose Continuation is resumed with a Boolean state value.
 */
public interface StateSource {
    @l_2
    Object fetchState(@NotNull Continuation<? super Boolean> cont);
}
