/*
 * A single-method contract from which coroutines get an ImageEngine by suspending.
 */
package app.task

import image.ImageEngine

/**
 * Suspending source whose Continuation is resumed with an ImageEngine.
 */
interface RecordSource {
    suspend fun fetchRecord(): ImageEngine
}
