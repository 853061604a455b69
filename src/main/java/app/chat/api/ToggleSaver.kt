/*
 * Stores the given Boolean as the toggle's new value.
 */
package app.chat.api

/**
 * Suspend function that stores a toggle value; it completes with Unit.
 */
interface ToggleSaver {
    suspend fun toggle(value: Boolean)
}
