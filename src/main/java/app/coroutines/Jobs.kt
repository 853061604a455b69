/*
 * Extension that cancels a coroutine job only while it is still active.
 */
package app.coroutines

import kotlinx.coroutines.Job

/** Cancels the job if it is still running. */
fun Job.cancelJob() {
    if (isActive) cancel()
}
