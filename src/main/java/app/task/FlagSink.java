package app.task;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending write of a boolean flag, completing with Unit when done.
 */
public interface FlagSink {
    @l_2
    Object pushFlag(boolean data, @NotNull Continuation<? super Unit> cont);
}
