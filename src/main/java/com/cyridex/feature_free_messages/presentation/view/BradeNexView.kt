/*
 * Wraps an inflated layout in a FrameLayout and forwards count updates to the counterView inside
 * it, passing the animation flags and end callback through unchanged.
 */
package com.cyridex.feature_free_messages.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cyridex.feature_free_messages.databinding.ViewBradeNexBinding
import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android layout
 * inflation calls.
 */
class BradeNexView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context,
    attributeSet,
    defStyleAttr,
) {

    /**
     * Inflated with this as parent, so the layout's views become children of this FrameLayout when
     * it is constructed.
     */
    private val binding =
        ViewBradeNexBinding.inflate(
            LayoutInflater.from(context),
            this,
        )

    fun setCount(
        count: Int,
        withAnimation: Boolean = false,
        fromZero: Boolean = false,
        onEndAnimation: () -> Unit = NoOpEndAnimation,
    ): Unit = with(binding) {
        counterView.setCount(
            count,
            withAnimation,
            fromZero,
            onEndAnimation,
        )
    }

    /**
     * A single shared object serves as the default callback, so calls without onEndAnimation pass
     * a do-nothing function rather than null.
     */
    private object NoOpEndAnimation : () -> Unit {

        override fun invoke() {
            /* NOP */
        }
    }
}
