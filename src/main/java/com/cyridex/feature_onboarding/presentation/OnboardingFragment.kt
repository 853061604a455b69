/*
 * Drives a five-page onboarding flow in a ViewPager2 with swiping turned off, so only the continue
 * button moves forward while a stepper view mirrors the page. setupViews builds the pager, the
 * button and three texts whose link spans pass taps to the view model. The view model replies
 * through onState, which sets the button label, and onAction, which navigates on, opens a URL, or
 * shows the premium screen and reports when it closes. The last page swaps the chrome: button and
 * stepper hidden, group3 shown, dark background. System bar handling is applied on resume and
 * undone on pause.
 */
package com.cyridex.feature_onboarding.presentation

import android.content.Intent
import android.graphics.Color
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import banner.BannerFragment
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_onboarding.databinding.FragmentOnboardingBinding
import com.cyridex.feature_onboarding.presentation.OnboardingViewModel.OnboardingAction
import com.cyridex.feature_onboarding.presentation.OnboardingViewModel.OnboardingViewState
import app.res2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import onboarding.Step1Fragment
import feature.onboarding.step2.Step2Fragment
import app.onboarding3.OnboardingStep3Fragment as Step3Fragment
import app.onboarding2.Step4Fragment
import app.ui.navigateSafe
import app.ui.setSystemBarsBehavior
import app.ui.showSystemBars
import app.res2.R as NavigationR
import app.res2.R as StringsR
import app.res2.R as ThemeR

class OnboardingFragment : BaseFragment<
        OnboardingViewState,
        OnboardingAction,
        >(R.layout.fragment_onboarding) {

    override val binding: FragmentOnboardingBinding by viewBinding(FragmentOnboardingBinding::bind)
    override val viewModel: OnboardingViewModel by viewModel()

    private val fullScreen: Boolean = true

    /**
     * Each helper writes a different view, so the order of these calls does not change what ends
     * up on screen.
     */
    override fun setupViews() {
        super.setupViews()
        setupPager()
        setupContinueButton()
        setupLegalText()
        setupTermsLink()
        setupPrivacyLink()
    }

    private fun setupContinueButton() {
        binding.continueButton.setOnClickListener {
            onContinueClick()
        }
    }

    /**
     * Makes the whole terms_of_use string one link in titleText: both spans cover 0 to length, so
     * a tap anywhere on the text calls onTermsClicked.
     */
    private fun setupTermsLink() {
        val text = getString(StringsR.string.terms_of_use)
        val spannable = SpannableStringBuilder(text)

        // Apply the appearance style to all text
        spannable.setSpan(
            TextAppearanceSpan(requireContext(), ThemeR.style.LinkTextAppearance),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Add click listener to the entire text
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.onTermsClicked()
                }

                // linkColor is set before super because ClickableSpan's default drawing colors the
                // text with ds.linkColor and underlines it; set afterwards, the color would not
                // apply to this draw.
                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = ContextCompat.getColor(requireContext(), ThemeR.color.link_color)
                    super.updateDrawState(ds)
                }
            },
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.titleText.text = spannable
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan, so the
        // link would be drawn but never fire.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Same pattern as setupTermsLink, but for privacy_policy in primaryText, and a tap calls
     * onPrivacyClicked.
     */
    private fun setupPrivacyLink() {
        val text = getString(StringsR.string.privacy_policy)
        val spannable = SpannableStringBuilder(text)

        // Apply the appearance style to all text
        spannable.setSpan(
            TextAppearanceSpan(requireContext(), ThemeR.style.LinkTextAppearance),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Add click listener to the entire text
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.onPrivacyClicked()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = ContextCompat.getColor(requireContext(), ThemeR.color.link_color)
                    super.updateDrawState(ds)
                }
            },
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.primaryText.text = spannable
        binding.primaryText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupLegalText() {
        val context = requireContext()
        // getText keeps the resource's annotation markup. The cast needs the string to carry
        // markup, because a plain string comes back as a String and the cast throws
        // ClassCastException.
        val text = context.getText(StringsR.string.terms_and_privacy) as SpannedString
        val annotations = text.getSpans(0, text.length, Annotation::class.java)
        
        // The builder copies the characters of text unchanged, so offsets read from text line up
        // in spannable.
        val spannable = SpannableStringBuilder(text)
        
        annotations.forEach { annotation ->
            val start = text.getSpanStart(annotation)
            val end = text.getSpanEnd(annotation)
            
            // Only annotations with key "id" and value "terms" or "privacy" become links; any
            // other annotation stays plain text. Example: an annotation with id "terms" around the
            // word Terms gets the link style and a click span over exactly that word.
            when (annotation.key) {
                "id" -> when (annotation.value) {
                    "terms" -> {
                        spannable.setSpan(
                            TextAppearanceSpan(context, ThemeR.style.LinkTextAppearance),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    viewModel.onTermsClicked()
                                }
                                
                                override fun updateDrawState(ds: TextPaint) {
                                    ds.linkColor = context.getColor(ThemeR.color.link_color)
                                    super.updateDrawState(ds)
                                }
                            },
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    "privacy" -> {
                        spannable.setSpan(
                            TextAppearanceSpan(context, ThemeR.style.LinkTextAppearance),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    viewModel.onPrivacyClicked()
                                }
                                
                                override fun updateDrawState(ds: TextPaint) {
                                    ds.linkColor = context.getColor(ThemeR.color.link_color)
                                    super.updateDrawState(ds)
                                }
                            },
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        
        binding.termsAndPrivacy.text = spannable
        binding.termsAndPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupPager() {
        // Pages are created once here, and createFragment hands back these same instances.
        // offscreenPageLimit 4 keeps the other four pages alive around the current one, so all
        // five stay attached.
        val pages = listOf(
            Step1Fragment(),
            Step2Fragment(),
            Step3Fragment(),
            Step4Fragment(),
            BannerFragment()
        )
        // Read once as an offset. If the stepper starts at 1, selecting page 2 sets it to 3.
        val firstStep = binding.stepperView.selectedStep

        binding.pager.apply {
            // Turns off swiping, so pages change only through onContinueClick.
            isUserInputEnabled = false
            offscreenPageLimit = 4
            adapter = object : FragmentStateAdapter(this@OnboardingFragment) {
                override fun getItemCount(): Int = pages.size
                override fun createFragment(position: Int): Fragment = pages[position]
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel.onPageSelected(position)
                    binding.stepperView.selectedStep = firstStep + position

                    // Pages 1 to 3 and page 4 change the chrome; page 0 keeps the layout defaults.
                    when (position) {
                        // On page 0, termsAndPrivacy stays visible; from page 1 on it is hidden.
                        // No branch here makes it or the other hidden views visible again.
                        1, 2, 3 -> {
                            binding.termsAndPrivacy.visibility = View.GONE
                            binding.stepperView.visibility = View.VISIBLE
                        }

                        4 -> {
                            binding.continueButton.visibility = View.GONE
                            binding.stepperView.visibility = View.GONE
                            binding.group3.visibility = View.VISIBLE
                            // Set background to #222027
                            binding.root.setBackgroundColor(Color.parseColor("#222027"))
                        }
                    }
                }
            })
        }
    }

    private fun onContinueClick() {
        // onPageSelected then sets the stepper again to firstStep plus the new position, which
        // gives the same value while the two stay in step. On page 4 the button is hidden, so no
        // further clicks arrive.
        binding.stepperView.selectedStep = binding.stepperView.selectedStep + 1
        binding.pager.currentItem = binding.pager.currentItem + 1
    }

    override fun onAction(action: OnboardingAction) {
        super.onAction(action)
        when (action) {
            is OnboardingAction.CloseAction -> {
                // popUpTo nav_graph inclusive clears the whole back stack, so Back from the main
                // screen does not return to onboarding.
                findNavController().navigateSafe(
                    OnboardingNavigation.getOnboardingDestination(),
                    NavOptions.Builder()
                        .setPopUpTo(NavigationR.id.nav_graph, true)
                        .build()
                )
            }

            is OnboardingAction.OpenUrl -> {
                startActivity(Intent(Intent.ACTION_VIEW, action.uri))
            }

            is OnboardingAction.ShowPremiumDialogAction -> {
                // The listener is registered before navigating, so the result posted when the
                // premium screen closes reaches onPremiumDialogShown. Clearing the key drops the
                // stored result so it is not handled again.
                setFragmentResultListener("PREMIUM_DIALOG_CLOSED") { _, _ ->
                    clearFragmentResult("PREMIUM_DIALOG_CLOSED")
                    viewModel.onPremiumDialogShown()
                }
                findNavController().navigateSafe(
                    OnboardingNavigation.getPremiumDestination()
                )
            }
        }
    }

    override fun onState(state: OnboardingViewState) {
        super.onState(state)

        // The label comes from a string resource id in the state, so each emitted state resolves
        // it again.
        binding.continueButton.text = getString(state.continueButtonTextResId)
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view is destroyed unhooks FragmentStateAdapter from the
        // pager. runCatching swallows any exception from reaching binding at this point.
        runCatching { binding.pager.adapter = null }
        super.onDestroyView()
    }

    override fun onPause() {
        // Pairs with onResume: showSystemBars runs before another screen takes over, and
        // setSystemBarsBehavior is applied again whenever this one returns.
        requireActivity().window.run {
            showSystemBars()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        requireActivity().window.run {
            setSystemBarsBehavior()
        }
    }
}
