package com.cyridex.feature_text_recognition.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.google.android.material.imageview.ShapeableImageView

import kotlin.jvm.JvmOverloads
import kotlin.math.abs

import selection.AreaSelector

/**
 * Represents a specialized ImageView, designed to facilitate text recognition through area selection functionality.
 *
 * It supports displaying images with a specific focus on text recognition, integrating internal components
 * like [AreaSelector] for user interaction. This class extends from [ShapeableImageView] and is tailored
 * to provide enhanced interaction and processing capabilities for image content.
 *
 * @param context The context in which the view is created.
 * @param attrs The attributes of the view set in the XML.
 * @param defStyleAttr The default style attributes.
 */
class RecognitionImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    private val imageMatrix = Matrix()
    private val selector = AreaSelector(this)
    private var bitmap: Bitmap? = null
    private var selection: Rect = Rect()

    init {
        // MATRIX scale type is required so that the matrix set on each layout change controls how
        // the image is drawn.
        scaleType = ImageView.ScaleType.MATRIX
        addOnLayoutChangeListener { _: View, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
            val imageView = this@RecognitionImageView
            val drawable = imageView.drawable
            if (drawable as? BitmapDrawable != null) {
                // Fits the drawable into the measured view, centred with preserved aspect ratio;
                // the selector's mapping depends on this matrix.
                imageView.imageMatrix.setRectToRect(
                    RectF(
                        0f,
                        0f,
                        drawable.intrinsicWidth.toFloat(),
                        drawable.intrinsicHeight.toFloat()
                    ),
                    RectF(
                        0f,
                        0f,
                        imageView.measuredWidth.toFloat(),
                        imageView.measuredHeight.toFloat()
                    ),
                    Matrix.ScaleToFit.CENTER
                )
                // Passing the same instance again makes the view apply its updated contents.
                imageView.setImageMatrix(imageView.imageMatrix)
                // An area set before this layout was mapped with the earlier matrix: it is mapped
                // again with this one.
                imageView.selectedArea = selection
            }
        }
    }

    /**
     * Retrieves a cropped version of the source bitmap based on the current selection area.
     *
     * The selection area is first shifted so that it lies within the image's bounds. The cropping
     * operation only occurs if the selection area is then fully contained within those bounds;
     * otherwise this method returns null.
     *
     * @return A new Bitmap containing the portion of the source image defined by
     * the current selection area, or null if the selection area is
     * outside the image's bounds.
     */
    fun getCroppedBitmap(): Bitmap? {
        val area = selectedArea
        val boundsWidth = drawable.intrinsicWidth
        val boundsHeight = drawable.intrinsicHeight
        // Each axis is shifted rather than clipped, so the selection keeps its size; e.g. left =
        // -10, right = 90 becomes 0..100. A selection wider than the image still fails the
        // containment check below.
        if (area.left < 0) {
            area.right = area.right + abs(-area.left)
            area.left = 0
        } else if (area.right > boundsWidth) {
            area.left -= area.right - boundsWidth
            area.right = boundsWidth
        }
        if (area.top < 0) {
            area.bottom = area.bottom + abs(-area.top)
            area.top = 0
        } else if (area.bottom > boundsHeight) {
            area.top -= area.bottom - boundsHeight
            area.bottom = boundsHeight
        }
        // Bounds are the drawable's intrinsic width and height, the same coordinates as the
        // rectangle.
        return if (Rect(0, 0, boundsWidth, boundsHeight)
                .contains(area)
        ) {
            val bitmap = Bitmap.createBitmap(
                area.width(),
                area.height(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Assumes the drawable is a BitmapDrawable; any other drawable makes this cast throw.
            canvas.drawBitmap(
                (drawable as BitmapDrawable).bitmap,
                area,
                Rect(0, 0, area.width(), area.height()),
                null
            )
            bitmap
        } else {
            null
        }
    }

    /**
     * Calculates and returns the area currently selected on the underlying image within the view's coordinate system.
     * The selected area is determined by mapping the current selection from the view's perspective onto the image's coordinates.
     *
     * @return A Rect representing the selected region in the image's coordinate system.
     * The coordinates are rounded to integers.
     */
    var selectedArea: Rect
        get() {
            // The inverse matrix maps the selector's view coordinates back into drawable
            // coordinates; if imageMatrix cannot be inverted, matrix stays identity.
            val matrix = Matrix()
            imageMatrix.invert(matrix)
            val viewRect = RectF()
            val selectorRectF = RectF(selector.getSelection())
            matrix.mapRect(viewRect, selectorRectF)
            val viewRect2 = Rect()
            // roundOut rounds outward, so the integer rectangle always covers the mapped float
            // rectangle.
            viewRect.roundOut(viewRect2)
            return enforceMinimumSize(viewRect2)
        }
        /**
         * Sets the selected area for the internal area selector.
         *
         * This method updates the current selection, transforms it from the bitmap's coordinate system to the view's coordinate system,
         * and triggers a redraw of the view to reflect the updated selection.
         *
         * @param area The rectangle defining the new selection area.
         */
        set(area) {
            // The rectangle is stored as given, in drawable coordinates, before it is mapped into
            // view coordinates for the selector.
            selection = area
            val viewRect = RectF()
            val selectorRectF = RectF(area)
            imageMatrix.mapRect(viewRect, selectorRectF)
            val roundViewRect = Rect()
            viewRect.roundOut(roundViewRect)
            selector.setSelection(roundViewRect)
            invalidate()
        }

    /**
     * Ensures that the given rectangle does not have dimensions smaller than a defined minimum size.
     * If the width or height of the rectangle is smaller than the minimum size, it is expanded to meet the requirement.
     *
     * @param rect The rectangle to be checked and potentially modified.
     * @return The modified rectangle with dimensions at least the minimum size.
     */
    private fun enforceMinimumSize(rect: Rect): Rect {
        // inset with a negative dx grows both sides by the deficit, so a width of 20 becomes 20 +
        // 2*12 = 44, not exactly 32.
        if (rect.width() < MIN_SELECTION_SIZE) {
            rect.inset(-(MIN_SELECTION_SIZE - rect.width()), 0)
        }
        if (rect.height() < MIN_SELECTION_SIZE) {
            rect.inset(0, -(MIN_SELECTION_SIZE - rect.height()))
        }
        return rect
    }

    /**
     * Overrides the default onDraw method to include the drawing of the area selector.
     *
     * This method first calls the superclass's onDraw method and then invokes the
     * custom drawing logic of the AreaSelector associated with this view.
     *
     * @param canvas The canvas where this view and its contents will be drawn.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        selector.draw(canvas)
    }

    /**
     * Processes touch events to interact with the area selector.
     *
     * @param event The motion event containing the touch data.
     * @return True if the event has been handled, false otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Redraw only when the selector consumed the touch, so the overlay follows the gesture.
        return if (selector.onTouch(event)) {
            invalidate()
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Minimum selection side in drawable coordinates, applied after mapping from the view.
     */
    private companion object {
        const val MIN_SELECTION_SIZE = 32
    }
}
