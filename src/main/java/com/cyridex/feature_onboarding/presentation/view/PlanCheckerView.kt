/*
 * Shows a plan row inflated from a layout and exposes its texts, typefaces, sizes, visibilities,
 * checked state and background as properties. Every setter stores the value in its backing field
 * and then pushes it to the matching child view, so each property reports what was last assigned
 * rather than reading the view.
 */
package com.cyridex.feature_onboarding.presentation.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.cyridex.feature_onboarding.databinding.ViewPlanCheckerBinding

internal class PlanCheckerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val binding = ViewPlanCheckerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The empty default lives only in the backing field; the title view keeps its layout text
     * until the first assignment, and the other text, visibility and checked defaults behave the
     * same way.
     */
    var titleText: CharSequence = ""
        set(value) {
            field = value
            binding.title.text = value
        }

    /**
     * Typeface and size properties start from the inflated view's current values, so reading them
     * before any assignment reports what the layout set.
     */
    var titleTypeface: Typeface = binding.title.typeface
        set(value) {
            field = value
            binding.title.typeface = value
        }

    var subtitleText: CharSequence = ""
        set(value) {
            field = value
            binding.subtitle.text = value
        }

    var subtitleVisible: Boolean = false
        set(value) {
            field = value
            binding.subtitle.isVisible = value
        }

    var priceText: CharSequence = ""
        set(value) {
            field = value
            binding.price.text = value
        }

    var priceTypeface: Typeface = binding.price.typeface
        set(value) {
            field = value
            binding.price.typeface = value
        }

    /**
     * The initial value is read from the view in pixels, while assignments go through TextView's
     * float setter, which takes scaled pixel units.
     */
    var priceTextSize: Float = binding.price.textSize
        set(value) {
            field = value
            binding.price.textSize = value
        }

    var periodText: CharSequence = ""
        set(value) {
            field = value
            binding.period.text = value
        }

    var periodTextSize: Float = binding.period.textSize
        set(value) {
            field = value
            binding.period.textSize = value
        }

    var badgeVisible: Boolean = false
        set(value) {
            field = value
            binding.bestOfferBadge.isVisible = value
        }

    var switchVisible: Boolean = false
        set(value) {
            field = value
            binding.trialSwitch.isVisible = value
        }

    /**
     * No listener updates this field, so a user toggle of the switch leaves it unchanged.
     */
    var switchChecked: Boolean = false
        set(value) {
            field = value
            binding.trialSwitch.isChecked = value
        }

    var backgroundViewDrawable: Drawable? = null
        set(value) {
            field = value
            binding.backgroundView.background = value
        }
}
