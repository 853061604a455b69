/*
 * Text view showing a count, either set at once or counted with a ValueAnimator; onEndAnimation
 * runs only on the animated path.
 */
package com.cyridex.feature_free_messages.presentation.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.animation.doOnEnd

/** The free-messages number; with animation it counts from the shown value (or zero) to the new one. */
class CounterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : AppCompatTextView(context, attributeSet) {
    private var count = 0

    fun setCount(count: Int, withAnimation: Boolean, fromZero: Boolean, onEndAnimation: () -> Unit) {
        val from = if (fromZero) 0 else this.count
        // Stored before animating, so a call during an animation starts from this target, not the
        // number on screen. For example, from 5, setCount(8, true, false, ...) animates 5 to 8,
        // and with fromZero it animates 0 to 8.
        this.count = count
        if (!withAnimation) {
            text = count.toString()
            return
        }
        ValueAnimator.ofInt(from, count).apply {
            addUpdateListener { text = (it.animatedValue as Int).toString() }
            doOnEnd { onEndAnimation() }
        }.start()
    }
}
