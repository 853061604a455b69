/*
 * Draws a strip of vertical bars, one bar for each (min, max) amplitude pair, laid out left to
 * right with the newest pair at the right edge. Each measure pass sets barsCount from the view
 * width, and its setter pads or trims the shared amplitudes list to match. addAmplitude then
 * slides that window along by one entry and triggers a redraw. The list is saved and restored as
 * two float arrays in SavedState.
 */
package com.cyridex.lib_tts.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res2.R
import app.ui.ViewDimens
import kotlin.math.abs
import kotlin.math.max

class WaveBarsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {

    val paint: Paint = Paint()

    /**
     * Each pair is (min, max) as a fraction of the view height, and index 0 is the oldest sample.
     */
    private var amplitudes: MutableList<Pair<Float, Float>> = mutableListOf()

    // Keeps the amplitude list at the given size, padding or trimming at the front.
    private var barsCount: Int = 0
        set(value) {
            field = value

            if (value > amplitudes.size) {
                val add = value - amplitudes.size
                repeat(add) {
                    amplitudes.add(0, Pair(0f, 0f))
                }
                invalidate()
            } else if (value < amplitudes.size) {
                val remove = amplitudes.size - value
                repeat(remove) {
                    amplitudes.removeAt(0)
                }
                invalidate()
            }
        }

    /**
     * Drops the oldest entry and appends the new one, so the size stays fixed once barsCount has
     * sized the list; on an empty list the size becomes one.
     */
    fun addAmplitude(amplitude: Pair<Float, Float>) {
        if (amplitudes.size > 0) {
            amplitudes.removeAt(0)
        }
        amplitudes.add(amplitude)
        invalidate()
    }

    fun resetAmplitudes() {
        // Keeps the list length, so the layout is unchanged and every bar shrinks to minBarHeight.
        amplitudes = amplitudes.map { Pair(0f, 0f) }.toMutableList()
        invalidate()
    }

    // Bars are drawn symmetrically around the vertical center of the view.
    fun drawBars(canvas: Canvas, paint: Paint) {
        var left = 0f

        amplitudes.forEach { amplitude ->

            val min = amplitude.first
            val max = amplitude.second
            // Half-height in pixels is the offset of the midpoint plus half the span; for example,
            // min -0.2, max 0.4 and height 100 give 10 + 30 = 40, so with centerY 50 the bar spans
            // 10 to 90.
            val top = measuredHeight * abs((min + max) / 2f) + measuredHeight * (max - min) / 2f
            val bottom = measuredHeight * abs((min + max) / 2f) + measuredHeight * (max - min) / 2f

            val centerY = measuredHeight / 2f

            // The minBarHeight floor keeps a silent bar visible as a thin line.
            canvas.drawRect(left, centerY - max(top, minBarHeight.toFloat()), left + barWidth, centerY + max(bottom, minBarHeight.toFloat()), paint)
            left += barWidth + barSpacing
        }
    }

    /**
     * Counts steps of two bar widths from 0 while still below the width; for example, width 10
     * with barWidth 2 steps at 0, 4 and 8, which gives 3.
     */
    fun updateBarsCount() {
        var i = 0
        var count = 0
        while (i < measuredWidth) {
            i += barWidth + barWidth
            count += 1
        }

        barsCount = count
    }

    init {
        paint.apply {
            color = ContextCompat.getColor(context, R.color.wave_bar)
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (amplitudes.isEmpty()) return
        if (barsCount == 0) return
        drawBars(canvas, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateBarsCount()
    }

    class SavedState : BaseSavedState {

        var mins = floatArrayOf()
        var maxs = floatArrayOf()

        /**
         * Reads the arrays in the same order that writeToParcel writes them.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            mins = parcel.createFloatArray() ?: floatArrayOf()
            maxs = parcel.createFloatArray() ?: floatArrayOf()
        }

        constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloatArray(mins)
            out.writeFloatArray(maxs)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState()).also {
            // Splits the pairs into two parallel arrays of equal length.
            it.mins = amplitudes.map { it.first }.toFloatArray()
            it.maxs = amplitudes.map { it.second }.toFloatArray()
        }
    }


    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        if (savedState != null) {
            super.onRestoreInstanceState(savedState.superState)
            // Rebuilds the pairs by index, and the size is matched to barsCount only when
            // barsCount is next set, for example in onMeasure.
            amplitudes = savedState.mins.mapIndexed { index, min -> Pair(min, savedState.maxs[index]) }.toMutableList()
            invalidate()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    companion object {
        val barWidth: Int = ViewDimens.dp(2)
        val barSpacing: Int = ViewDimens.dp(2)

        val minBarHeight: Int = ViewDimens.px(1)
    }
}
