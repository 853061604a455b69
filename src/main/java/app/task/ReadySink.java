package app.task;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending write of a boolean ready value, completing with Unit when done.
 */
public interface ReadySink {
    @l_2
    Object pushReady(boolean data, @NotNull Continuation<? super Unit> cont);
}
