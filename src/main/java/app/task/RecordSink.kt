/*
 * A single-method contract through which coroutines hand over an ImageEngine.
 */
package app.task

import image.ImageEngine

/**
 * Suspending write of a non-null ImageEngine, completing with Unit when done.
 */
interface RecordSink {
    suspend fun pushRecord(data: ImageEngine)
}
