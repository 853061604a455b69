package app.task;

import search.SearchEngine;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending write of a non-null SearchEngine, completing with Unit when done.
 */
public interface ProfileSink {
    @l_2
    Object pushProfile(@NotNull SearchEngine data, @NotNull Continuation<? super Unit> cont);
}
