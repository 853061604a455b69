/*
 * Shows onboarding step two. setupScreen gives three feature rows their icons and gradient-stroke
 * backgrounds, and colours the annotated part of the title. Every onResume then slides the rows in
 * from the screen edges. The binding is bound to fragment_step2 and the view model comes from
 * Koin.
 */
package com.cyridex.feature_onboarding.presentation.step2

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_onboarding.databinding.FragmentStep2Binding
import com.cyridex.lib_base.presentation.BaseFragment
import com.cyridex.lib_utils.ui.DimensionUtils
import drawable.GradientStrokeDrawable
import onboarding.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import strings.R as StringsR

class Step2Fragment() :
    BaseFragment<Step2ViewModel.Step2ViewState, Step2ViewModel.Step2ViewEffect>(R.layout.fragment_step2) {

    override val binding: FragmentStep2Binding by viewBinding(CreateMethod.BIND)
    override val viewModel: Step2ViewModel by viewModel()

    override fun setupScreen() {
        super.setupScreen()
        setupIcons()
        setupBackgrounds()
        setupSpannableText()
    }

    /**
     * The title resource must carry markup so that getText returns a SpannedString. Annotation
     * spans are read from it, and the copy in the builder keeps the same offsets, so start and end
     * apply to both. Only spans with key "id" and value "ai" are styled; any other annotation is
     * left as it is.
     */
    fun setupSpannableText() {
        val textView = binding.titleText
        val rawText = getText(StringsR.string.step2_title)
        val str = rawText as SpannedString
        val annotations = str.getSpans(0, str.length, Annotation::class.java)
        val spannable = SpannableStringBuilder(rawText)
        for (annotation in annotations) {
            val start = str.getSpanStart(annotation)
            val end = str.getSpanEnd(annotation)
            val key = annotation.key
            val value = annotation.value
            if (key == "id") {
                if (value == "ai") {
                    // Paints the annotated part with a vertical green gradient
                    val span = object : CharacterStyle() {
                        override fun updateDrawState(tp: TextPaint) {
                            val bounds = Rect()
                            // Measures the annotated range so the gradient runs from its bottom
                            // (first colour) to its top (second colour) over the text's height.
                            // For example, 40 px bounds give a gradient from y=40 to y=0, and
                            // CLAMP repeats the end colours outside that range.
                            tp.getTextBounds(str.toString(), start, end, bounds)
                            val shader: Shader = LinearGradient(
                                0f, bounds.height().toFloat(), 0f, 0f,
                                intArrayOf(Color.parseColor("#0fbf89"), Color.parseColor("#22e1be")),
                                null, Shader.TileMode.CLAMP
                            )
                            tp.shader = shader
                        }
                    }
                    // Exclusive on both ends, so text inserted at either edge would not take the
                    // gradient.
                    spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        textView.text = spannable
    }

    /**
     * setCompoundDrawables uses the bounds set here rather than the intrinsic size, so each icon
     * is forced to 20×20 dp, or 22×20 dp for the gallery one. A null drawable leaves that row
     * without an icon.
     */
    fun setupIcons() {
        val chatDrawable = R.drawable.icon_chat_ai
        val d1 = ContextCompat.getDrawable(requireContext(), chatDrawable)
        d1?.let {
            it.setBounds(0, 0, DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20))
            binding.chatText.setCompoundDrawables(it, null, null, null)
        }

        val galleryDrawable = R.drawable.icon_gallery_ai
        val d2 = ContextCompat.getDrawable(requireContext(), galleryDrawable)
        d2?.let {
            it.setBounds(0, 0, DimensionUtils.dpToPx(22), DimensionUtils.dpToPx(20))
            binding.galleryText.setCompoundDrawables(it, null, null, null)
        }

        val languageDrawable = R.drawable.icon_translator
        val d3 = ContextCompat.getDrawable(requireContext(), languageDrawable)
        d3?.let {
            it.setBounds(0, 0, DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20))
            binding.translatorText.setCompoundDrawables(it, null, null, null)
        }
    }

    /**
     * Each row gets its own drawable with the same stroke: transparent at both ends and solid
     * black from 25% to 75% of the length, with dpToPx(12) and dpToPx(8) as the last two
     * arguments.
     */
    fun setupBackgrounds() {
        binding.chatBackground.background = GradientStrokeDrawable(
            intArrayOf(
                Color.TRANSPARENT,
                Color.BLACK,
                Color.BLACK,
                Color.TRANSPARENT
            ), floatArrayOf(0.0f, 0.25f, 0.75f, 1.0f), DimensionUtils.dpToPx(12), DimensionUtils.dpToPx(8)
        )

        binding.galleryBackground.background = GradientStrokeDrawable(
            intArrayOf(
                Color.TRANSPARENT,
                Color.BLACK,
                Color.BLACK,
                Color.TRANSPARENT
            ), floatArrayOf(0.0f, 0.25f, 0.75f, 1.0f), DimensionUtils.dpToPx(12), DimensionUtils.dpToPx(8)
        )

        binding.translatorBackground.background = GradientStrokeDrawable(
            intArrayOf(
                Color.TRANSPARENT,
                Color.BLACK,
                Color.BLACK,
                Color.TRANSPARENT
            ), floatArrayOf(0.0f, 0.25f, 0.75f, 1.0f), DimensionUtils.dpToPx(12), DimensionUtils.dpToPx(8)
        )
    }

    /**
     * Each referenced view starts a full screen width off to one side and slides back to 0 over
     * 500 ms. Group one comes from the left at once, group two from the right after 200 ms, and
     * group three from the left after 400 ms. On a 1080 px screen, group two starts at +1080.
     */
    fun startAnimations() {
        binding.group1.visibility = View.GONE
        binding.group1.referencedIds.forEach { id ->
            val view = binding.root.findViewById<View>(id)
            val width = resources.displayMetrics.widthPixels.toFloat()
            view.translationX = -width
            binding.group1.visibility = View.VISIBLE
            val anim = ObjectAnimator.ofFloat(view, "translationX", -width, 0f)
            anim.duration = 500
            anim.startDelay = 0
            anim.start()
        }
        binding.group2.referencedIds.forEach { id ->
            val view = binding.root.findViewById<View>(id)
            val width = resources.displayMetrics.widthPixels.toFloat()
            // Setting the offset before start keeps the view off-screen through its start delay.
            view.translationX = width
            binding.group2.visibility = View.VISIBLE
            val anim = ObjectAnimator.ofFloat(view, "translationX", width, 0f)
            anim.duration = 500
            anim.startDelay = 200
            anim.start()
        }
        binding.group3.referencedIds.forEach { id ->
            val view = binding.root.findViewById<View>(id)
            val width = resources.displayMetrics.widthPixels.toFloat()
            view.translationX = -width
            binding.group3.visibility = View.VISIBLE
            val anim = ObjectAnimator.ofFloat(view, "translationX", -width, 0f)
            anim.duration = 500
            anim.startDelay = 400
            anim.start()
        }
    }

    /**
     * Runs on every resume, so coming back to this screen replays the slide-in from the edges.
     */
    override fun onResume() {
        super.onResume()
        startAnimations()
    }

}
