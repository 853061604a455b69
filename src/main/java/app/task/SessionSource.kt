/*
 * One suspending method; each implementer decides where the WebApiEnvironment comes from.
 */
package app.task

import environment.WebApiEnvironment

/**
 * Suspending source whose Continuation is resumed with a WebApiEnvironment.
 */
interface SessionSource {
    suspend fun fetchSession(): WebApiEnvironment
}
