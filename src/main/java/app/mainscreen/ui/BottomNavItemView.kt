/*
 * Shows one bottom navigation entry as a label and a Lottie animation stacked vertically, tinting
 * both between an inactive colour and the primary colour. Selecting it through setSelected fades
 * the tint in over one second and plays the Lottie animation. Deselecting stops any running fade
 * and snaps back to the inactive colour. setSelectedQuiet sets the same selected state and final
 * colour without animating, and every colour change goes through updateColor.
 */
package app.mainscreen.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.cyridex.feature_main_screen.R
import com.cyridex.feature_main_screen.databinding.LayoutMainScreenBottomNavigationItemBinding
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

class BottomNavItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val binding = LayoutMainScreenBottomNavigationItemBinding.inflate(
        /* inflater = */ LayoutInflater.from(context),
        /* parent = */ this,
    )

    @ColorInt
    private val activeColor = ContextCompat.getColor(context, R.color.primary)

    @ColorInt
    private val inactiveColor = ContextCompat.getColor(context, R.color.text_primary_weak)

    /**
     * Runs from inactiveColor to activeColor. ArgbEvaluator blends each ARGB channel separately,
     * so at 500 ms, where the default interpolator gives fraction 0.5, every channel sits midway
     * between the two colours.
     */
    private val colorAnimator: ValueAnimator = ValueAnimator.ofObject(
        /* evaluator = */ ArgbEvaluator(),
        /* ...values = */ inactiveColor,
        activeColor,
    ).apply {
        duration = 1_000
        // Each animation frame pushes the blended colour through updateColor, so the label and the
        // Lottie tint change together.
        addUpdateListener { updateColor(it.animatedValue as Int) }
    }

    init {
        orientation = VERTICAL
    }

    fun setText(@StringRes resId: Int) {
        binding.label.setText(resId)
    }

    fun setAnimationJson(assetName: String) {
        binding.animationView.setAnimation(assetName)
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        if (isSelected) {
            // start() always restarts from inactiveColor, so selecting an item that is already
            // selected fades the tint in again.
            colorAnimator.start()
            binding.animationView.playAnimation()
        } else {
            // Cancel first, because an animator that is still running would overwrite the inactive
            // colour on its next frame.
            colorAnimator.cancel()
            updateColor(inactiveColor)
        }
    }

    fun setSelectedQuiet(isSelected: Boolean) {
        // Calls the superclass directly, which skips the overridden setSelected along with its
        // animator and Lottie playback.
        super.setSelected(isSelected)
        updateColor(if (isSelected) activeColor else inactiveColor)
    }

    /**
     * Called once per animation frame during a fade. It registers a new colour filter callback on
     * the same key path each time.
     */
    private fun updateColor(@ColorInt color: Int) {
        binding.label.setTextColor(color)
        // Tint every layer of the Lottie animation
        binding.animationView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(SimpleColorFilter(color)),
        )
    }

}
