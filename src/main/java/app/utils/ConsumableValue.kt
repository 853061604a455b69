/*
 * consume and handleIfNotHandled share one handled flag, so the first call of either one takes the
 * value.
 */
package app.utils

/** A value read once: [handleIfNotHandled] gives it the first time, then null. */
class ConsumableValue<T>(private val value: T) {
    private var handled = false

    fun handleIfNotHandled(): T? {
        // A null value of a nullable T also returns null on the first read, so a null result alone
        // does not show whether the value was read.
        if (handled) return null
        handled = true
        return value
    }

    fun consume(): T? = handleIfNotHandled()

    companion object {
        fun <T> take(value: T) = ConsumableValue(value)
    }
}
