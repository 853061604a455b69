/*
 * One suspending method; each implementer decides where the ApiEnvironment goes.
 */
package app.task

import environment.ApiEnvironment

/**
 * Suspending write of a non-null ApiEnvironment, completing with Unit when done.
 */
interface ItemSink {
    suspend fun pushItem(data: ApiEnvironment)
}
