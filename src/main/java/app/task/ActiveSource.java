package app.task;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending source whose Continuation is resumed with a Boolean active value.
 */
public interface ActiveSource {
    @l_2
    Object fetchActive(@NotNull Continuation<? super Boolean> cont);
}
