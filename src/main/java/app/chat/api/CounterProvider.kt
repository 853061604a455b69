/*
 * Returns the current counter value as an Int after suspending.
 */
package app.chat.api

/**
 * Suspend function that yields an Integer counter value.
 */
interface CounterProvider {
    suspend fun provideCounter(): Int
}
