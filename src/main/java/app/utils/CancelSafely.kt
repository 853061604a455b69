/*
 * isActive is false before a lazy job starts, so a lazy job that has not started is not cancelled.
 */
package app.utils

import kotlinx.coroutines.Job

/** Cancels the job if it is still active; a finished job is left as it is. */
fun Job.cancelSafely() {
    if (isActive) cancel()
}
