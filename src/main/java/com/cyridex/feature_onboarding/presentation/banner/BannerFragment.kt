/*
 * Shows the onboarding purchase banner: three plan cards, a continue button and a close button.
 * Clicks go to BannerViewModel, or to an OnboardingViewModel scoped to the parent fragment.
 * initView wires the listeners, fits the layout to the screen height, and builds the label and
 * feature texts from annotated string resources. Those steps need measured views, so each one runs
 * at once if its view is already laid out, and otherwise waits for a single layout-change
 * callback. Each onboarding state is forwarded into BannerViewModel through StateCollector; the
 * banner's own state is drawn by renderState and its one-off actions are handled by onAction.
 */
package com.cyridex.feature_onboarding.presentation.banner

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_onboarding.R
import com.cyridex.feature_onboarding.databinding.FragmentBannerBinding
import com.cyridex.feature_onboarding.presentation.OnboardingViewModel
import com.cyridex.lib_base.presentation.BaseFragment
import com.cyridex.lib_billing.mapper.formatter
import com.cyridex.lib_utils.ui.dp
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The type arguments bind this fragment to BannerViewModel's State and Action types, which
 * renderState and onAction receive.
 */
class BannerFragment : BaseFragment<BannerViewModel.State, BannerViewModel.Action>(
    R.layout.fragment_banner,
) {

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to the base
     * constructor, rather than inflating a new one.
     */
    override val binding: FragmentBannerBinding by viewBinding(CreateMethod.BIND)

    override val viewModel: BannerViewModel by viewModel()

    // Shared with the parent fragment
    private val onboardingViewModel: OnboardingViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * Listener setup order does not matter. adjustLayoutToScreen hides the root until sizing is
     * done, and the three text setups may finish later, once layout happens.
     */
    override fun initView() {
        super.initView()

        setupCloseListener()
        adjustLayoutToScreen()
        setupProLabel()
        setupFeatureLabels()
        setupFirstPlanListener()
        setupThirdPlanListener()
        setupSecondPlanListener()
        setupContinueListener()

        // The collector runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed. It keeps running while the fragment is only stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            onboardingViewModel.state.collect(StateCollector(this@BannerFragment))
        }
    }

    private fun setupCloseListener() {
        binding.close.setOnClickListener {
            // The close button ends the app through the onboarding view model, not through
            // BannerViewModel, so no banner action goes round trip.
            onboardingViewModel.closeApp()
        }
    }

    private fun setupContinueListener() {
        binding.continueButton.setOnClickListener {
            // The billing flow is started with the hosting activity; requireActivity throws if the
            // fragment is detached at click time.
            viewModel.startPurchaseFlow(requireActivity())
        }
    }

    private fun setupFirstPlanListener() {
        binding.firstPlan.setOnClickListener {
            viewModel.selectFirstPlan()
        }
    }

    private fun setupSecondPlanListener() {
        binding.secondPlan.setOnClickListener {
            viewModel.selectSecondPlan()
        }
    }

    private fun setupThirdPlanListener() {
        binding.thirdPlan.setOnClickListener {
            viewModel.selectThirdPlan()
        }
    }

    /**
     * Chooses a large or small background and spacing by how much screen is left below the
     * continue button. The root is made invisible first so the unadjusted layout is never seen. It
     * is shown again only once the chosen drawable and margins are applied.
     */
    fun adjustLayoutToScreen() {
        binding.root.isInvisible = true

        // The button's bottom and height are valid only after a finished layout pass; otherwise
        // the same work waits for the next layout.
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {

            val width = resources.displayMetrics.widthPixels
            // For example, with heightPixels 2000, a button bottom of 1800 and a height of 150,
            // 200 is greater than 75, so the large variant is chosen. A bottom of 1950 leaves 50,
            // which picks the small one. The bottom is in the parent's coordinates.
            val remainingHeight = resources.displayMetrics.heightPixels - binding.continueButton.bottom
            val isEnoughSpace = remainingHeight > binding.continueButton.height * 0.5f

            val backgroundResId: Int
            val labelTopMargin: Int
            val featuresTopMargin: Int
            val closeButtonTopMargin: Int

            // The large variant centers the label and features and pushes them lower. The small
            // variant start-aligns them and tightens every top margin.
            if (isEnoughSpace) {
                backgroundResId = R.drawable.banner_background_large
                labelTopMargin = dp(200)
                featuresTopMargin = dp(19)
                closeButtonTopMargin = dp(20)
            } else {
                backgroundResId = R.drawable.banner_background_small
                labelTopMargin = dp(49)
                featuresTopMargin = dp(9)
                closeButtonTopMargin = dp(4)
            }

            binding.featuresLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = if (isEnoughSpace) Gravity.CENTER else Gravity.START
            }
            binding.featuresFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = featuresTopMargin
            }
            binding.label.gravity = if (isEnoughSpace) Gravity.CENTER else Gravity.START
            binding.label.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = labelTopMargin
            }
            binding.close.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = closeButtonTopMargin
            }

            binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), backgroundResId))

            // The scale is uniform: screen width over the drawable's intrinsic width. For example,
            // 1080 / 360 gives 3.0. The image fills the width, its height scales by the same
            // factor, and MATRIX keeps it anchored at the top-left.
            val scale = width.toFloat() / binding.backgroundImage.drawable.intrinsicWidth
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            binding.backgroundImage.scaleType = ImageView.ScaleType.MATRIX
            binding.backgroundImage.imageMatrix = matrix

            binding.backgroundImage.visibility = View.VISIBLE
            binding.root.visibility = View.VISIBLE
        } else {
            // Deferred branch with the same logic. The listener removes itself first, so it runs
            // on the first layout change only.
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)

                    val width = resources.displayMetrics.widthPixels
                    val remainingHeight = resources.displayMetrics.heightPixels - binding.continueButton.bottom
                    val isEnoughSpace = remainingHeight > binding.continueButton.height * 0.5f

                    val backgroundResId: Int
                    val labelTopMargin: Int
                    val featuresTopMargin: Int
                    val closeButtonTopMargin: Int

                    if (isEnoughSpace) {
                        backgroundResId = R.drawable.banner_background_large
                        labelTopMargin = dp(200)
                        featuresTopMargin = dp(19)
                        closeButtonTopMargin = dp(20)
                    } else {
                        backgroundResId = R.drawable.banner_background_small
                        labelTopMargin = dp(49)
                        featuresTopMargin = dp(9)
                        closeButtonTopMargin = dp(4)
                    }

                    binding.featuresLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                        gravity = if (isEnoughSpace) Gravity.CENTER else Gravity.START
                    }
                    binding.featuresFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = featuresTopMargin
                    }
                    binding.label.gravity = if (isEnoughSpace) Gravity.CENTER else Gravity.START
                    binding.label.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = labelTopMargin
                    }
                    binding.close.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = closeButtonTopMargin
                    }

                    binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), backgroundResId))

                    val scale = width.toFloat() / binding.backgroundImage.drawable.intrinsicWidth
                    val matrix = Matrix()
                    matrix.postScale(scale, scale)
                    binding.backgroundImage.scaleType = ImageView.ScaleType.MATRIX
                    binding.backgroundImage.imageMatrix = matrix

                    binding.backgroundImage.visibility = View.VISIBLE
                    binding.root.visibility = View.VISIBLE
                }
            })
        }
    }

    @SuppressLint("DiscouragedApi")
    fun setupFeatureLabels() {
        for (i in 0 until binding.featuresLayout.childCount) {
            val view = binding.featuresLayout.getChildAt(i) as TextView

            // If the container is not yet laid out, one FeatureTextLayoutListener is registered
            // per child, each carrying its own index.
            if (binding.featuresLayout.isLaidOut && !binding.featuresLayout.isLayoutRequested) {
                // The resource name is built at runtime, which is why getIdentifier is used and
                // the lint warning is suppressed.
                val resourceId = runCatching {
                    binding.featuresLayout.resources.getIdentifier(
                        "feature_${i + 1}",
                        "string",
                        binding.featuresLayout.context.packageName
                    )
                }.getOrNull()
                val rawFeatureText = resourceId?.let { getText(it) }
                val spannedString = rawFeatureText as? SpannedString
                val annotations = spannedString?.getSpans(0, spannedString.length, Annotation::class.java)
                // The spans are added to a mutable copy, since the SpannedString returned by
                // getText cannot be changed.
                val formattedFeatureText = spannedString?.let { SpannableString.valueOf(it) }

                if (spannedString != null && annotations != null) {
                    for (annotation in annotations) {
                        val start = spannedString.getSpanStart(annotation)
                        val end = spannedString.getSpanEnd(annotation)

                        // The bold span takes the annotation's exact start and end.
                        // INCLUSIVE_INCLUSIVE lets it grow if text is inserted at either edge.
                        if (annotation.key == "id" && annotation.value == "bold" && formattedFeatureText != null) {
                            formattedFeatureText.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                }
                view.text = formattedFeatureText
            } else {
                binding.featuresLayout.addOnLayoutChangeListener(FeatureTextLayoutListener(binding.featuresLayout, this@BannerFragment, view, i))
            }
        }
    }

    /**
     * pro_label must contain an annotation so that getText returns a SpannedString; the hard cast
     * throws otherwise. Only the range annotated id=pro gets a vertical two-colour gradient and
     * bold. The gradient needs the label's measured height, hence the layout check.
     */
    fun setupProLabel() {
        if (binding.label.isLaidOut && !binding.label.isLayoutRequested) {
            val rawText = getText(R.string.pro_label)
            val spannedString = rawText as SpannedString
            val annotations = spannedString.getSpans(0, spannedString.length, Annotation::class.java)
            val formattedText = SpannableString.valueOf(spannedString)
            for (annotation in annotations) {
                val start = spannedString.getSpanStart(annotation)
                val end = spannedString.getSpanEnd(annotation)

                if (annotation.key == "id" && annotation.value == "pro") {
                    // The gradient runs from the bottom of the label (y = measuredHeight) up to y
                    // = 0. For example, a height of 120 maps the first colour to y 120 and the
                    // second to y 0. CLAMP repeats the end colours outside that range.
                    val shader = LinearGradient(
                        0f,
                        binding.label.measuredHeight.toFloat(),
                        0f,
                        0f,
                        intArrayOf(
                            Color.parseColor("#099562"),
                            Color.parseColor("#15c79b"),
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    // Both spans cover the same annotated range, so the gradient text is also
                    // bold.
                    formattedText.setSpan(
                        GradientTextSpan(shader),
                        start,
                        end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    formattedText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
            binding.label.text = formattedText
        } else {
            // Deferred branch: v is the label itself, so its measuredHeight is read once layout
            // has produced it. The listener is removed first so it fires only once.
            binding.label.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val rawText = getText(R.string.pro_label)
                    val spannedString = rawText as SpannedString
                    val annotations = spannedString.getSpans(0, spannedString.length, Annotation::class.java)
                    val formattedText = SpannableString.valueOf(spannedString)
                    for (annotation in annotations) {
                        val start = spannedString.getSpanStart(annotation)
                        val end = spannedString.getSpanEnd(annotation)

                        if (annotation.key == "id" && annotation.value == "pro") {
                            val shader = LinearGradient(
                                0f,
                                v.measuredHeight.toFloat(),
                                0f,
                                0f,
                                intArrayOf(
                                    Color.parseColor("#099562"),
                                    Color.parseColor("#15c79b"),
                                ),
                                null,
                                Shader.TileMode.CLAMP
                            )
                            formattedText.setSpan(
                                GradientTextSpan(shader),
                                start,
                                end,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            formattedText.setSpan(
                                StyleSpan(Typeface.BOLD),
                                start,
                                end,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                    binding.label.text = formattedText
                }
            })
        }
    }

    /**
     * Close ends the app, while Proceed only closes the onboarding flow. ShowError shows a fixed
     * message and leaves the screen as it is.
     */
    override fun onAction(action: BannerViewModel.Action) {
        super.onAction(action)

        if (action is BannerViewModel.Action.Close) {
            onboardingViewModel.closeApp()
        } else if (action is BannerViewModel.Action.Proceed) {
            onboardingViewModel.close()
        } else if (action is BannerViewModel.Action.ShowError) {
            showMessage(R.string.banner_error_message)
        }
    }

    /**
     * Each render method reads the whole state, so their order has no effect on the result.
     */
    override fun renderState(state: BannerViewModel.State) {
        super.renderState(state)

        renderFirstPlan(state)
        renderThirdPlan(state)
        renderSecondPlan(state)
        renderContinueButton(state)
    }

    fun renderContinueButton(state: BannerViewModel.State) {
        binding.continueButton.text = getString(state.getCtaText())
    }

    /**
     * The first card shows the switch. Its background, checked state and title follow
     * isSwitchChecked, and the whole card is hidden while the lifetime plan is selected.
     */
    fun renderFirstPlan(state: BannerViewModel.State) {
        with(binding.firstPlan) {
            setBackgroundViewDrawable(
                if (state.isSwitchChecked) ContextCompat.getDrawable(requireContext(), R.drawable.plan_checked_background)
                else ContextCompat.getDrawable(requireContext(), R.drawable.plan_background)
            )
            isVisible = !state.isLifeTimeSelected
            setSwitchChecked(state.isSwitchChecked)
            setSwitchVisible(true)
            setTitleText(getString(if (state.isSwitchChecked) R.string.plan_switch_on_title else R.string.plan_switch_off_title))
            setTitleTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        }
    }

    /**
     * The second card is highlighted when the selected plan equals either the monthly or the
     * yearly plan.
     */
    fun renderSecondPlan(state: BannerViewModel.State) {
        with(binding.secondPlan) {
            setBackgroundViewDrawable(
                if (state.selectedPlan == state.monthlyPlan || state.selectedPlan == state.yearlyPlan)
                    ContextCompat.getDrawable(requireContext(), R.drawable.plan_selected_background)
                else ContextCompat.getDrawable(requireContext(), R.drawable.plan_background)
            )
            // The trial title appears only when the switch is on and lifetime is not selected,
            // with the monthly plan's free days inserted. Otherwise the continue title is shown.
            // Either is upper-cased with Locale.ROOT, so the result does not depend on the device
            // language.
            setTitleText(
                (if (!state.isLifeTimeSelected && state.isSwitchChecked) {
                    getString(
                        R.string.trial_days_title,
                        state.monthlyPlan?.freeDays?.toString() ?: "3"
                    )
                } else getString(R.string.continue_trial_title)).uppercase(Locale.ROOT)
            )
            // Under the same condition, the monthly price is wrapped in the annual_price format;
            // otherwise it is shown raw. An empty string is used while no monthly plan is loaded.
            setPriceText(
                (if (!state.isLifeTimeSelected && state.isSwitchChecked) {
                    getString(R.string.annual_price, state.monthlyPlan?.price ?: "")
                } else state.monthlyPlan?.price ?: ""))
            setPriceTextSize(16f)
            setPriceTypeface(Typeface.create("sans-serif", Typeface.BOLD))
            setPeriodText(getString(R.string.period))
            setPeriodTextSize(16f)
        }
    }

    /**
     * The third card is highlighted only when the selected plan equals lifeTimePlan. Its badge and
     * subtitle are always visible.
     */
    fun renderThirdPlan(state: BannerViewModel.State) {
        with(binding.thirdPlan) {
            setBackgroundViewDrawable(
                if (state.selectedPlan == state.lifeTimePlan) ContextCompat.getDrawable(requireContext(), R.drawable.plan_selected_background)
                else ContextCompat.getDrawable(requireContext(), R.drawable.plan_background)
            )
            setBadgeVisible(true)
            setTitleText(getString(R.string.lifetime_title))
            setSubtitleVisible(true)
            // The subtitle embeds the raw lifetime price, while the large price text uses the
            // billing module's formatter extension. An empty string is shown when lifeTimePlan is
            // null.
            setSubtitleText(getString(R.string.subscription_subtitle, state.lifeTimePlan?.price ?: ""))
            setPriceText(state.lifeTimePlan?.formatter() ?: "")
            setPriceTextSize(14f)
            setPeriodText(getString(R.string.period))
        }
    }

    /**
     * A character span that draws its text with the given shader. The gradient coordinates are
     * those of the whole TextView, so the colour change follows the label height rather than the
     * span's own bounds.
     */
    class GradientTextSpan(private val gradient: LinearGradient) : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint) {
            tp.shader = gradient
        }
    }

    /**
     * Deferred version of one feature-label update. It keeps the container, the fragment (for
     * getText), the target view and its zero-based index until the container's next layout.
     */
    class FeatureTextLayoutListener(
        private val featuresLayout: LinearLayout,
        private val fragment: BannerFragment,
        private val view: View,
        private val i: Int
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // It removes itself first, so each registered listener runs exactly once.
            v.removeOnLayoutChangeListener(this)

            val resourceId = runCatching {
                featuresLayout.resources.getIdentifier(
                    "feature_${i + 1}",
                    "string",
                    featuresLayout.context.packageName
                )
            }.getOrNull()
            val rawFeatureText = resourceId?.let { fragment.getText(it) }
            val spannedString = rawFeatureText as? SpannedString
            val annotations = spannedString?.getSpans(0, spannedString.length, Annotation::class.java)
            val formattedFeatureText = spannedString?.let { SpannableString.valueOf(it) }

            if (spannedString != null && annotations != null) {
                for (annotation in annotations) {
                    val start = spannedString.getSpanStart(annotation)
                    val end = spannedString.getSpanEnd(annotation)

                    if (annotation.key == "id" && annotation.value == "bold" && formattedFeatureText != null) {
                        formattedFeatureText.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
            }

            (view as TextView).text = formattedFeatureText
        }
    }

    /**
     * Forwards every state emitted by the onboarding view model into BannerViewModel, so the
     * banner can react to onboarding changes. It runs inside the coroutine launched in initView.
     */
    class StateCollector(
        private val fragment: BannerFragment
    ) : FlowCollector<BannerViewModel.State> {
        override suspend fun emit(value: BannerViewModel.State) {
            fragment.viewModel.onPremiumScreenStateReceived(value)
        }
    }
}
