package app.task;

import search.SearchEngine;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending source whose Continuation is resumed with a SearchEngine.
 */
public interface ProfileSource {
    @l_2
    Object fetchProfile(@NotNull Continuation<? super SearchEngine> cont);
}
