package app.task;

import image.ImageEngine;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.l_2;

/**
 * Suspending source whose Continuation is resumed with an ImageEngine.
 */
public interface RecordSource {
    @l_2
    Object fetchRecord(@NotNull Continuation<? super ImageEngine> cont);
}
