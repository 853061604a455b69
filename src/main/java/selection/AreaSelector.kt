/*
 * Holds a rectangle in view coordinates and strokes it on a given canvas. A down inside the
 * rectangle starts a drag, each move shifts it by the pointer's change and invalidates the view,
 * and an up or cancel ends the drag.
 */
package selection

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

/** The selection frame over [view]: drawn on its canvas and moved by dragging it. */
class AreaSelector(private val view: View) {
    private val selection = Rect()
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.YELLOW
    }

    fun getSelection(): Rect = Rect(selection)

    fun setSelection(rect: Rect) = selection.set(rect)

    fun draw(canvas: Canvas) {
        if (!selection.isEmpty) canvas.drawRect(selection, paint)
    }

    /** True while a drag that began inside the frame moves it. */
    fun onTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // A down outside the frame, or on an empty frame, leaves dragging false.
            MotionEvent.ACTION_DOWN -> dragging = selection.contains(event.x.toInt(), event.y.toInt())
            MotionEvent.ACTION_MOVE -> if (dragging) {
                // Each delta is cut toward zero; for example, lastX 10.0 to x 15.7 moves the frame
                // 5 px.
                selection.offset((event.x - lastX).toInt(), (event.y - lastY).toInt())
                view.invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) dragging = false else return false
        }
        lastX = event.x
        lastY = event.y
        // True while dragging and for an up that ends a drag; a cancel always gives false.
        return dragging || event.actionMasked == MotionEvent.ACTION_UP
    }
}
