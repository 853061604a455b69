package app.task;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending write of a boolean state, completing with Unit when done.
 */
public interface StateSink {
    @l_2
    Object pushState(boolean data, @NotNull Continuation<? super Unit> cont);
}
