/*
 * Implementers supply only now(); the other two forward to it, so all three agree.
 */
package time

/** The current time in epoch milliseconds; callers read it as now(), currentTimeMillis() or invoke(). */
interface CurrentTimeProvider {
    fun now(): Long

    fun currentTimeMillis(): Long = now()

    operator fun invoke(): Long = now()
}
