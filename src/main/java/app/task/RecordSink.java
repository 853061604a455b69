package app.task;

import image.ImageEngine;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending write of a non-null ImageEngine, completing with Unit when done.
 */
public interface RecordSink {
    @l_2
    Object pushRecord(@NotNull ImageEngine data, @NotNull Continuation<? super Unit> cont);
}
