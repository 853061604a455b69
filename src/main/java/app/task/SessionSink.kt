/*
 * One suspending method; each implementer decides where the WebApiEnvironment goes.
 */
package app.task

import environment.WebApiEnvironment

/**
 * Suspending write of a non-null WebApiEnvironment, completing with Unit when done.
 */
interface SessionSink {
    suspend fun pushSession(data: WebApiEnvironment)
}
