/*
 * Builds a continue button from an inflated layout, gives the container a drawable background and
 * starts the icon's endless side-to-side animation as soon as the view is constructed. The label
 * text is exposed through a property that keeps a cached copy in step with the label.
 */
package com.cyridex.feature_onboarding.presentation.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.R
import app.ui.dp
import com.cyridex.feature_onboarding.databinding.ViewContinueButtonBinding

internal class ContinueButtonView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val binding = ViewContinueButtonBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Seeded from the text the inflated layout gives the label, so reading text before any
     * assignment returns that value.
     */
    private var currentText: CharSequence = binding.label.text

    init {
        binding.root.background =
            ContextCompat.getDrawable(context, R.drawable.continue_button_background)
        startTranslationAnimation()
    }

    // Moves the icon back and forth horizontally, endlessly.
    private fun startTranslationAnimation() {
        ObjectAnimator.ofFloat(binding.icon, "translationX", 0f, 8.dp.toFloat()).apply {
            duration = 1000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    var text: CharSequence
        get() = currentText
        set(value) {
            currentText = value
            binding.label.text = value
        }
}
