package app.task;

import api.ApiEnvironment;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending write of a non-null ApiEnvironment, completing with Unit when done.
 */
public interface ItemSink {
    @l_2
    Object pushItem(@NotNull ApiEnvironment data, @NotNull Continuation<? super Unit> cont);
}
