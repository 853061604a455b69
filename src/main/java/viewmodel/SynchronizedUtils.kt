/*
 * Runs block while holding the monitor of lock and returns its result.
 */
package viewmodel

internal actual fun <T> runSynchronized(lock: SynchronizedObject, block: () -> T): T = synchronized(lock, block)
