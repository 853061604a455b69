/*
 * Supplies CurrentTimeProvider with the system wall clock in epoch milliseconds.
 */
package providerimpl

import time.CurrentTimeProvider

object CurrentTimeProviderImpl : CurrentTimeProvider {
    override fun now(): Long = System.currentTimeMillis()
}
