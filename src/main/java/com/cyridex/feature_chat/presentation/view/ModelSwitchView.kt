/*
 * A row of model tabs that highlights the chosen model and reports taps to a listener. Setting
 * selectedModel redraws the highlight, and the click listeners route through onModelClick so the
 * highlight changes before the callback runs. The lock and badge methods only change the GPT-4
 * decorations and leave the selection alone.
 */
package com.cyridex.feature_chat.presentation.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.cyridex.feature_chat.R
import com.cyridex.feature_chat.databinding.ViewModelSwitchBinding
import com.cyridex.feature_chat.domain.models.GptModel

class ModelSwitchView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val binding = ViewModelSwitchBinding.inflate(LayoutInflater.from(context), this)

    var onModelSelected: ((model: GptModel) -> Unit)? = null

    /**
     * The setter runs only on later assignments, so the starting GPT35 value draws no highlight
     * until something sets this property.
     */
    var selectedModel: GptModel = GptModel.GPT35
        set(value) {
            field = value
            when (value) {
                GptModel.GPT35 -> {
                    binding.secondView.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_item)
                    binding.thirdView.background = null
                }
                GptModel.GPT_4 -> {
                    binding.thirdView.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_item)
                    binding.secondView.background = null
                }
                // Neither tab is highlighted for GPT_4_WEB, and no tap in this view selects it.
                GptModel.GPT_4_WEB -> {
                    binding.thirdView.background = null
                    binding.secondView.background = null
                }
            }
        }

    init {
        background = ColorDrawable(ContextCompat.getColor(context, R.color.bg_primary))

        // Only the second and third views get click listeners, each mapped to one model.
        binding.secondView.setOnClickListener { onModelClick(GptModel.GPT35) }
        binding.thirdView.setOnClickListener { onModelClick(GptModel.GPT_4) }
    }

    /**
     * The highlight is updated before the listener is told, so the listener already sees the new
     * selectedModel.
     */
    private fun onModelClick(model: GptModel) {
        selectedModel = model
        onModelSelected?.invoke(model)
    }

    /**
     * True shows the small lock icon and false shows the web icon; the image is never hidden.
     */
    fun setGpt4LockVisible(visible: Boolean) {
        binding.imageView.setImageResource(
            if (visible) R.drawable.ic_lock_small
            else R.drawable.ic_web
        )
    }

    fun setGpt4BadgeVisible(visible: Boolean) {
        binding.badge.isGone = !visible
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
