/*
 * Turns a Drawable into a Bitmap, reusing or scaling a BitmapDrawable's own bitmap when it can and
 * otherwise drawing the drawable onto a new canvas.
 */
package app.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.Px

/**
 * Create a [Bitmap] from the given [Drawable], optionally with the specified [width] and [height].
 */
fun Drawable.toBitmap(
    @Px width: Int = intrinsicWidth,
    @Px height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    // The existing bitmap is reused only when no config is asked for or the config already
    // matches; otherwise the code falls through to drawing.
    if (this is BitmapDrawable) {
        if (bitmap == null) throw IllegalArgumentException("bitmap is null")
        if (config == null || bitmap.config == config) {
            if (width == bitmap.width && height == bitmap.height) {
                // This is the drawable's own bitmap, not a copy.
                return this.bitmap
            }
            return Bitmap.createScaledBitmap(this.bitmap, width, height, true)
        }
    }

    // draw() renders into the current bounds, so they are set to the target size here and restored
    // afterwards.
    val oldLeft = bounds.left
    val oldTop = bounds.top
    val oldRight = bounds.right
    val oldBottom = bounds.bottom

    val safeConfig = config ?: Bitmap.Config.ARGB_8888
    // Throws if width or height is zero or less, as with an intrinsic size of -1.
    val bitmap = Bitmap.createBitmap(width, height, safeConfig)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))

    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return bitmap
}

/**
 * Returns null only for a BitmapDrawable that lacks a bitmap; any other failure in toBitmap still
 * throws.
 */
fun Drawable.toBitmapOrNull(
    @Px width: Int = intrinsicWidth,
    @Px height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap? {
    return when (this) {
        is BitmapDrawable -> {
            if (bitmap == null) {
                null
            } else {
                toBitmap(width, height, config)
            }
        }
        else -> {
            toBitmap(width, height, config)
        }
    }
}

// Updates only the given edges, keeping the current bounds for the others.
fun Drawable.setBounds(
    @Px left: Int = bounds.left,
    @Px top: Int = bounds.top,
    @Px right: Int = bounds.right,
    @Px bottom: Int = bounds.bottom
) {
    setBounds(left, top, right, bottom)
}
