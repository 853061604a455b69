/*
 * Splash screen that turns view model actions into navigation or HTML banner loading. Navigation
 * actions are deferred through launchWhenResumed until the view lifecycle is at least RESUMED. The
 * onboarding HTML is loaded on the IO dispatcher and awaited up to a timeout before the view model
 * is told to show it. Other banner types are loaded in the activity's scope without waiting.
 * setupViews passes the current resources configuration to the view model.
 */
package com.cyridex.feature_splash_screen.presentation

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseFragment
import app.ui.navigateSafe
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.feature_html_webview.service.awaitService
import com.cyridex.feature_splash_screen.SplashFeatureIds
import com.cyridex.feature_splash_screen.databinding.FragmentSplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The base fragment is typed with the view model's Idle state and Action types, and each emitted
 * action arrives in onAction.
 */
@SuppressLint("CustomSplashScreen")
class SplashScreenFragment :
    BaseFragment<SplashScreenViewModel.Idle, SplashScreenViewModel.Action>(
        SplashFeatureIds.Layout.fragmentSplash,
    ) {

    override val binding by viewBinding(FragmentSplashBinding::bind)

    override val viewModel by viewModel<SplashScreenViewModel>()

    override fun setupViews() {
        super.setupViews()
        viewModel.logConfiguration(resources.configuration)
    }

    /**
     * The coroutine belongs to the view lifecycle, so it is cancelled with the view. The block
     * runs only once that lifecycle reaches RESUMED, so navigation never fires while the fragment
     * is paused or stopped.
     */
    private fun launchWhenResumed(block: () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                block.invoke()
            }
        }
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    override fun onAction(action: SplashScreenViewModel.Action) {
        when (action) {
            is SplashScreenViewModel.Action.NavigateToMainScreenAction -> launchWhenResumed {
                findNavController().navigateSafe(
                    SplashDirections.openHtmlOnboardingItemF()
                )
            }

            is SplashScreenViewModel.Action.NavigateToOnboardingAction -> launchWhenResumed {
                findNavController().navigateSafe(
                    SplashDirections.openHtmlOnboardingItemG()
                )
            }

            is SplashScreenViewModel.Action.NavigateToHtmlOnboardingAction -> launchWhenResumed {
                findNavController().navigateSafe(
                    SplashDirections.openHtmlOnboarding(
                        htmlType = HtmlType.ONBOARDING,
                        placement = Placement.FULL_ONBOARDING_BANNER,
                    )
                )
            }

            is SplashScreenViewModel.Action.LoadOnboardingHtmlBanner -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Wait for the ONBOARDING HTML to load, at most HTML_LOAD_ONBOARDING_TIMEOUT_MS, before proceeding
                    val loadJob = launch(Dispatchers.IO) {
                        awaitService(requireContext())?.loadHtml(HtmlType.ONBOARDING)
                    }
                    // The timeout only ends the wait: loadJob is not cancelled and may keep
                    // loading after the 10,000 ms have passed.
                    withTimeoutOrNull(HTML_LOAD_ONBOARDING_TIMEOUT_MS) {
                        loadJob.join()
                    }
                    // This is reached whether the load finished or the wait timed out, so the
                    // splash never waits longer than the timeout.
                    viewModel.showOnboardingHtml()
                }
            }

            is SplashScreenViewModel.Action.LoadOtherHtmlBanners -> {
                // Start loading the other HTML banners in the background, don't wait
                startLoadHtmlService(action.htmlTypes.toTypedArray())
            }
        }
    }
    
    private fun startLoadHtmlService(htmlTypes: Array<HtmlType>) {
        // Start HtmlService in the activity's scope without blocking navigation
        requireActivity().lifecycleScope.launch {
            val service = awaitService(requireContext())
            service?.let {
                // Start loading HTML on IO thread
                withContext(Dispatchers.IO) {
                    it.loadHtml(*htmlTypes)
                }
            }
        }
    }

    private companion object {
        /**
         * This bounds how long LoadOnboardingHtmlBanner waits before calling showOnboardingHtml.
         */
        const val HTML_LOAD_ONBOARDING_TIMEOUT_MS = 10_000L // 10 seconds max wait for Onboarding HTML
    }
}
