/*
 * One suspending call that halts the answer currently being streamed.
 */
package app.chat.api

/** Stops the answer being streamed. */
interface StopAction {
    suspend fun stop()
}
