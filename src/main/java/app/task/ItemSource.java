package app.task;

import api.ApiEnvironment;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending source whose Continuation is resumed with an ApiEnvironment.
 */
public interface ItemSource {
    @l_2
    Object fetchItem(@NotNull Continuation<? super ApiEnvironment> cont);
}
