/*
 * Paints its bounds as a rounded rectangle filled with a left-to-right gradient of the given
 * colours and stops.
 */
package ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/** A rounded bar whose colour fades towards its left and right edges. */
class EdgeFadeDrawable(
    private val colors: IntArray,
    private val positions: FloatArray,
    private val cornerRadius: Int,
    private val height: Int,
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The shader is rebuilt from the current bounds on each draw, so it follows resizing;
        // colors and positions must be equal in length, or LinearGradient throws.
        paint.shader = LinearGradient(b.left.toFloat(), 0f, b.right.toFloat(), 0f, colors, positions, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(b), cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
    }

    /**
     * Only the height is intrinsic; the width stays the Drawable default, so the bar takes
     * whatever width it is given.
     */
    override fun getIntrinsicHeight() = height
    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
