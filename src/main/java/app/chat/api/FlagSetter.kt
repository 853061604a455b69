/*
 * Stores one Boolean and returns once it is saved.
 */
package app.chat.api

/**
 * Suspend function that stores a boolean flag; it completes with Unit.
 */
interface FlagSetter {
    suspend fun setFlag(value: Boolean)
}
