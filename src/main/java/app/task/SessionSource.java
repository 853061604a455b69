package app.task;

import web.WebApiEnvironment;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending source whose Continuation is resumed with a WebApiEnvironment.
 */
public interface SessionSource {
    @l_2
    Object fetchSession(@NotNull Continuation<? super WebApiEnvironment> cont);
}
