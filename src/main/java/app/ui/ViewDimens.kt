/*
 * dp multiplies the value by the system density and rounds it, e.g. 10 at density 2.5 gives 25; px
 * returns the value unchanged.
 */
package app.ui

/** Sizes for views drawn in code: dp converts to device pixels, px keeps raw pixels. */
object ViewDimens {
    fun dp(value: Int): Int = value.dp

    fun px(value: Int): Int = value
}
