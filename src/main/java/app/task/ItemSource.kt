/*
 * One suspending method; each implementer decides where the ApiEnvironment comes from.
 */
package app.task

import environment.ApiEnvironment

/**
 * Suspending source whose Continuation is resumed with an ApiEnvironment.
 */
interface ItemSource {
    suspend fun fetchItem(): ApiEnvironment
}
