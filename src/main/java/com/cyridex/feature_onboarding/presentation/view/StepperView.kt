/*
 * Draws a row of rounded bars that mark progress through a number of steps, with the selected bar
 * wider and in the active color. Changing the selected step records the old step and runs a short
 * animator whose updates redraw the view. onDraw reads the animator's progress to widen and fade
 * in the new bar while it narrows and fades out the old one. The view's size comes only from fixed
 * constants and ignores the parent's constraints.
 */
package com.cyridex.feature_onboarding.presentation.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res2.R
import app.ui.dp

internal class StepperView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attributeSet, defStyleAttr) {

    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.stepInactive)
    }

    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.stepActive)
    }

    private val fadeInPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fadeOutPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200L
        addUpdateListener { invalidate() }
    }

    private val colorEvaluator = ArgbEvaluator()

    /**
     * Clamps to 0..totalSteps-1, so with 4 steps assigning 7 gives 3 and -2 gives 0. Only a real
     * change records the previous step and starts the animator, and starting it mid-run restarts
     * it from the beginning.
     */
    var selectedStep: Int = 0
        set(value) {
            val newValue = when {
                value < 0 -> 0
                value > totalSteps - 1 -> totalSteps - 1
                else -> value
            }
            if (field != newValue) {
                previousStep = field
                field = newValue
                animator.start()
            }
        }

    var totalSteps: Int = 4
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /**
     * Starts at -1 so that no bar is treated as shrinking before the first change.
     */
    private var previousStep: Int = -1

    // While the animator runs, the newly selected step grows and turns active
    // and the previously selected one shrinks back and turns inactive.
    override fun onDraw(canvas: Canvas) {
        if (totalSteps <= 0) return
        var x = 0f

        for (index in 0 until totalSteps) {
            val currentWidth = when {
                // Once the animator has ended, isStarted is false and every bar is drawn at its
                // resting size and color.
                !animator.isStarted -> {
                    if (index == selectedStep) selectedWidth else dotWidth
                }

                index == selectedStep -> {
                    // Halfway through (value 0.5), the growing bar is 6 + (16 - 6) * 0.5 = 11dp
                    // and the shrinking bar is 16 - 5 = 11dp. Their sum stays at 22dp, so the row
                    // keeps its measured width.
                    dotWidth + (selectedWidth - dotWidth) * animator.animatedValue as Float
                }

                index == previousStep -> {
                    selectedWidth - (selectedWidth - dotWidth) * animator.animatedValue as Float
                }

                else -> dotWidth
            }

            val paint = when {
                !animator.isStarted -> {
                    if (index == selectedStep) activePaint else inactivePaint
                }

                index == selectedStep -> {
                    // Each animating bar gets its own paint so that the shared active and inactive
                    // paints keep their base colors for the interpolation.
                    fadeInPaint.color = colorEvaluator.evaluate(
                        animator.animatedFraction,
                        inactivePaint.color,
                        activePaint.color,
                    ) as Int
                    fadeInPaint
                }

                index == previousStep -> {
                    fadeOutPaint.color = colorEvaluator.evaluate(
                        animator.animatedFraction,
                        activePaint.color,
                        inactivePaint.color,
                    ) as Int
                    fadeOutPaint
                }

                else -> inactivePaint
            }

            canvas.drawRoundRect(
                x,
                0f,
                x + currentWidth,
                barHeight,
                cornerRadius,
                cornerRadius,
                paint,
            )
            x += currentWidth + if (index == totalSteps - 1) 0f else gap
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // One selected width, plus a dot width and a gap for every other step: 4 steps give 16 + 3
        // * 4 + 3 * 6 = 46dp wide and 6dp tall.
        val desiredWidth = selectedWidth + gap * (totalSteps - 1) + dotWidth * (totalSteps - 1)
        setMeasuredDimension(desiredWidth.toInt(), barHeight.toInt())
    }

    companion object {
        private val barHeight = 6.dp.toFloat()
        private val selectedWidth = 16.dp.toFloat()
        private val dotWidth = 6.dp.toFloat()
        private val gap = 4.dp.toFloat()
        private val cornerRadius = 3.dp.toFloat()
    }
}
