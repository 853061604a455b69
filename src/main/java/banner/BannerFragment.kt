/*
 * Shows a banner with three plan cards and a continue button, and rebuilds them from each banner
 * state it receives. The state comes from an OnboardingViewModel shared with the parent fragment
 * and is pushed into this fragment's own BannerViewModel. The views then send taps back to that
 * view model, or to the parent for close. onState rebinds every card and the button text, and
 * onAction sends close and success to the parent or shows a toast for a purchase error. The layout
 * choice, the gradient label and the feature texts wait for layout, because they need measured
 * sizes, and the root stays invisible until the layout choice is applied.
 */
package banner

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.R
import app.ui.dp
import banner.BannerViewModel.BannerAction
import banner.BannerViewModel.BannerState
import app.billing.mapper.formatMonthlyPrice
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_onboarding.databinding.FragmentBannerBinding
import com.cyridex.feature_onboarding.presentation.OnboardingViewModel
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BannerFragment : BaseFragment<BannerState, BannerAction>(R.layout.fragment_banner) {
    override val binding: FragmentBannerBinding by viewBinding(FragmentBannerBinding::bind)
    override val viewModel: BannerViewModel by viewModel()
    /**
     * Resolved from the parent fragment's ViewModelStore, so this fragment and its parent share
     * one instance; requireParentFragment throws if this fragment is not hosted inside another
     * fragment.
     */
    private val presenter: OnboardingViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * The apply helpers only register doOnLayout callbacks and return at once, so their work runs
     * later. The state collection starts last and runs in viewLifecycleOwner's scope, which
     * cancels it when the view is destroyed.
     */
    override fun setupViews() {
        super.setupViews()

        bindCloseClick()

        applyBannerLayout()
        applyGradientLabel()
        applyFeatureTexts()
        bindPrimaryPlanClick()
        bindLifetimePlanClick()
        bindSecondaryPlanClick()
        bindContinueClick()

        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission replaces the local view model's state, and the cards are redrawn in
            // onState.
            presenter.bannerState.collect { viewModel.setState(it) }
        }
    }

    private fun bindCloseClick() {
        binding.close.setOnClickListener {
            presenter.onCloseClicked()
        }
    }

    private fun bindContinueClick() {
        binding.continueButton.setOnClickListener {
            // The purchase flow is started from the view model, which is given the host activity.
            viewModel.onContinueClicked(requireActivity())
        }
    }

    /**
     * Tapping the first card toggles the trial flag rather than picking a plan; bindMonthlyPlan
     * redraws its switch and background from isTrialChecked.
     */
    private fun bindPrimaryPlanClick() {
        binding.planFirst.setOnClickListener {
            viewModel.toggleTrialChecked()
        }
    }

    private fun bindSecondaryPlanClick() {
        binding.planSecond.setOnClickListener {
            viewModel.selectPlan()
        }
    }

    /**
     * The third card calls resetContinueText, while the second card calls selectPlan.
     */
    private fun bindLifetimePlanClick() {
        binding.planThird.setOnClickListener {
            viewModel.resetContinueText()
        }
    }

    private fun applyBannerLayout() {
        // Hidden first, so the default margins and background are never seen before the layout
        // variant below is picked.
        binding.root.isInvisible = true
        binding.root.doOnLayout {
            val screenWidth = resources.displayMetrics.widthPixels
            // Despite its name, this is the full display height in pixels, not an inset.
            val bottomInsetHeight = resources.displayMetrics.heightPixels
            // The button's bottom is in its parent's coordinates. Example: height 2000 and bottom
            // 1800 give 200, which beats half of a 120 px button (60), so the large variant is
            // used.
            val fromButtonBottom = bottomInsetHeight - binding.continueButton.bottom
            val buttonHalfHeight = binding.continueButton.height * 0.5f
            // The large layout is used when there is enough room below the continue button
            val isNearTop = fromButtonBottom > buttonHalfHeight
            val iconResId: Int
            val iconAdjustmentPx: Int
            val contentTopMarginPx: Int
            val footerTopMarginPx: Int
            if (isNearTop) {
                iconResId = R.drawable.banner_background_large
                iconAdjustmentPx = 200.dp
                contentTopMarginPx = 19.dp
                footerTopMarginPx = 20.dp
            } else {
                iconResId = R.drawable.banner_background_compact
                iconAdjustmentPx = 49.dp
                contentTopMarginPx = 9.dp
                footerTopMarginPx = 4.dp
            }
            // updateLayoutParams casts to the given type, so featuresLayout must sit in a
            // FrameLayout and the other three views in a ConstraintLayout, or a ClassCastException
            // is thrown.
            binding.featuresLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = if (isNearTop) Gravity.CENTER else Gravity.START
            }
            binding.featuresFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = contentTopMarginPx
            }
            binding.label.gravity = if (isNearTop) Gravity.CENTER else Gravity.START
            binding.label.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = iconAdjustmentPx
            }
            binding.close.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = footerTopMarginPx
            }

            binding.backgroundImage.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), iconResId)
            )
            // The image is scaled so its width fills the screen and its height keeps the ratio.
            // Example: a 1080 px screen and a 540 px wide drawable give 2.0 on both axes.
            val scaleFactor = screenWidth.toFloat() / binding.backgroundImage.drawable.intrinsicWidth
            val scaleMatrix = Matrix().apply {
                postScale(scaleFactor, scaleFactor)
            }
            // Only the MATRIX scale type makes the view draw with imageMatrix; the other scale
            // types compute their own matrix.
            binding.backgroundImage.scaleType = ImageView.ScaleType.MATRIX
            binding.backgroundImage.imageMatrix = scaleMatrix
            binding.backgroundImage.isVisible = true

            binding.root.isVisible = true
        }
    }

    /**
     * Lint discourages getIdentifier because it looks resources up by name at runtime.
     */
    @SuppressLint("DiscouragedApi")
    private fun applyFeatureTexts() {
        val parent = binding.featuresLayout

        // Each child must be a TextView, since the cast throws otherwise. The child at index i
        // reads the string named feature_(i+1), so the third child reads feature_3.
        parent.children.forEachIndexed { index, view ->
            val textView = view as TextView
            // One callback per child is registered on the parent, and each one fills only its own
            // TextView.
            parent.doOnLayout {
                // runCatching turns any exception from the name lookup into a null id, which skips
                // getText.
                val bulletPointStringId = runCatching {
                    parent.resources.getIdentifier(
                        "feature_${index + 1}",
                        "string",
                        parent.context.packageName
                    )
                }.getOrNull()
                // getText keeps resource markup as spans. A string without markup fails this safe
                // cast, so the TextView is set to null and shows nothing.
                val spannedString = bulletPointStringId?.let(::getText) as? SpannedString
                // Each annotation tag in the string becomes an Annotation span. Its positions are
                // read from the immutable original and applied to the mutable copy, which has the
                // same characters.
                val spannedAnnotations = spannedString?.getSpans(0, spannedString.length, Annotation::class.java)
                val spannable = spannedString?.let(SpannableString::valueOf)

                if (spannedString != null) {
                    spannedAnnotations?.forEach { spannableSpan ->
                        val startSpan = spannedString.getSpanStart(spannableSpan)
                        val endSpan = spannedString.getSpanEnd(spannableSpan)
                        // Only annotations with key id and value bold become bold text; the other
                        // annotations add no style.
                        if (spannableSpan.key == "id" && spannableSpan.value == "bold") {
                            spannable?.setSpan(
                                StyleSpan(Typeface.BOLD),
                                startSpan,
                                endSpan,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                }

                textView.text = spannable
            }
        }
    }

    /**
     * Styles each range of the label marked with an annotation whose id is pro. It waits for
     * layout because the gradient's length is the view's measured height.
     */
    private fun applyGradientLabel() {
        val textView = binding.label
        textView.doOnLayout {
            // A hard cast, so this string resource must contain markup.
            val spanned = getText(R.string.onboarding_new_banner_gradient_label) as SpannedString
            val annotations = spanned.getSpans(0, spanned.length, Annotation::class.java)
            val spannable = SpannableString.valueOf(spanned)

            annotations.forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                if (span.key == "id") {
                    when (span.value) {
                        "pro" -> {
                            val textPaintView = it
                            // Runs from the bottom edge to y = 0, so the first color is at the
                            // bottom and the second at the top, with the ends clamped beyond them.
                            val gradient = LinearGradient(
                                0f,
                                textPaintView.measuredHeight.toFloat(),
                                0f,
                                0f,
                                intArrayOf(
                                    Color.parseColor("#099562"),
                                    Color.parseColor("#15c79b"),
                                ),
                                null,
                                Shader.TileMode.CLAMP
                            )

                            spannable.setSpan(
                                object : CharacterStyle() {
                                    override fun updateDrawState(tp: TextPaint) {
                                        tp.shader = gradient
                                    }
                                },
                                start,
                                end,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                            )
                            spannable.setSpan(
                                StyleSpan(Typeface.BOLD),
                                start,
                                end,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                            )
                        }
                    }
                }
            }
            binding.label.text = spannable
        }
    }

    private fun bindContinueButton(state: BannerState) {
        binding.continueButton.text = (getString(state.continueButtonTextResId))
    }

    private fun bindMonthlyPlan(state: BannerState) {
        // Each call fetches a new drawable and builds a new typeface, because the card is redrawn
        // in full on every state.
        val view = binding.planFirst
        // The trial card is hidden once the trial has expired, while its switch and background
        // still follow isTrialChecked.
        view.backgroundViewDrawable = (
            if (state.isTrialChecked) {
                ContextCompat.getDrawable(requireContext(), R.drawable.plan_background_checked)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.plan_background_default)
            }
        )
        view.isVisible = !state.isTrialExpired
        view.switchChecked = (state.isTrialChecked)
        view.switchVisible = (true)
        view.titleText = (
            getString(
                if (state.isTrialChecked) {
                    R.string.trial_enabled_title
                } else {
                    R.string.trial_disabled_title
                }
            )
        )
        val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        view.titleTypeface = (typeface)
    }

    /**
     * The second card shows the weekly subscription. It is highlighted when the selected plan is
     * either the weekly or the weekly-with-trial product.
     */
    private fun bindYearlyPlan(state: BannerState) {
        val view = binding.planSecond
        view.backgroundViewDrawable = (
            if (state.selectedPlan == state.weeklyAccessSubscription ||
                state.selectedPlan == state.weeklyAccessSubscriptionWithTrial
            ) {
                ContextCompat.getDrawable(requireContext(), R.drawable.plan_background_selected)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.plan_background_default)
            }
        )
        // The trial wording applies only while the trial is checked and not expired. The day count
        // falls back to 3 when weeklyAccessSubscription is null, so freeTrialDays 7 gives "7".
        // Both titles are upper-cased with Locale.ROOT.
        view.titleText = (
            if (!state.isTrialExpired && state.isTrialChecked) {
                getString(
                    R.string.trial_days_title,
                    (state.weeklyAccessSubscription?.freeTrialDays ?: 3).toString()
                )
            } else {
                getString(R.string.weekly_plan_title)
            }.uppercase(Locale.ROOT)
        )
        // Uses the same condition as the title: the price after the trial, or the bare price, with
        // an empty string when the subscription is missing.
        view.priceText = (
            if (!state.isTrialExpired && state.isTrialChecked) {
                getString(
                    R.string.price_after_trial,
                    state.weeklyAccessSubscription?.price ?: ""
                )
            } else {
                (state.weeklyAccessSubscription?.price ?: "")
            }
        )
        view.priceTextSize = (16f)
        val typeface = Typeface.create("sans-serif", Typeface.BOLD)
        view.priceTypeface = (typeface)
        view.periodText = (getString(R.string.price_period))
        view.periodTextSize = (16f)
    }

    /**
     * The third card shows the yearly subscription, with the full price in the subtitle and the
     * value from formatMonthlyPrice as its main price. It is highlighted only when that product is
     * the selected plan.
     */
    private fun bindLifetimePlan(state: BannerState) {
        val view = binding.planThird
        view.backgroundViewDrawable = (
            if (state.selectedPlan == state.yearlyAccessSubscription) {
                ContextCompat.getDrawable(requireContext(), R.drawable.plan_background_selected)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.plan_background_default)
            }
        )
        view.badgeVisible = (true)
        view.titleText = (getString(R.string.yearly_plan_title))
        view.subtitleVisible = (true)
        view.subtitleText = (
            getString(R.string.yearly_plan_subtitle, state.yearlyAccessSubscription?.price ?: "")
        )
        view.priceText = (state.yearlyAccessSubscription?.formatMonthlyPrice() ?: "")
        view.priceTextSize = (14f)
        view.periodText = (getString(R.string.price_period))
    }

    /**
     * Close and success are handled by the parent through the shared presenter; a purchase error
     * only shows a toast and keeps the banner open.
     */
    override fun onAction(action: BannerAction) {
        super.onAction(action)
        when (action) {
            is BannerAction.CloseAction -> presenter.onCloseClicked()
            is BannerAction.NotifySuccessAction -> presenter.onUpgradeClicked()
            is BannerAction.PurchaseErrorAction -> showToast(R.string.purchase_error_message)
        }
    }

    /**
     * The helpers set separate views, so any order gives the same result, and each state redraws
     * all three cards and the button.
     */
    override fun onState(state: BannerState) {
        super.onState(state)

        bindMonthlyPlan(state)
        bindLifetimePlan(state)
        bindYearlyPlan(state)
        bindContinueButton(state)
    }
}
