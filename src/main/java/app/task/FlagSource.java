package app.task;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * The Continuation parameter means this is a suspending call yielding a Boolean.
 */
public interface FlagSource {
    @l_2
    Object fetchFlag(@NotNull Continuation<? super Boolean> cont);
}
