package app.task;

import web.WebApiEnvironment;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending write of a non-null WebApiEnvironment, completing with Unit when done.
 */
public interface SessionSink {
    @l_2
    Object pushSession(@NotNull WebApiEnvironment data, @NotNull Continuation<? super Unit> cont);
}
