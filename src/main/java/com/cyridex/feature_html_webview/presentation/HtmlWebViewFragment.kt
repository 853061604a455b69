/*
 * Hosts a WebView that shows HTML pages, serving bundled assets and files under the app's banners
 * folder through a local loader. WebView callbacks, link taps and strings sent from page scripts
 * over a JavaScript bridge are passed to the view model. The view model answers with effects,
 * which onAction carries out, and with states, which onState uses to update the overlay texts.
 * System bars are hidden while the fragment is resumed and shown again on pause.
 */
package com.cyridex.feature_html_webview.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.webkit.WebViewAssetLoader

import app.base.presentation.BaseFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.cyridex.feature_html_webview.databinding.FragmentHtmlWebviewBinding
import com.cyridex.feature_html_webview.presentation.HtmlWebViewViewModel.Effect
import com.cyridex.feature_html_webview.presentation.HtmlWebViewViewModel.HtmlWebViewState

import feature.R

import java.io.File

import logging.AppLog

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.ui.hideSystemBars
import app.ui.navigateSafe
import app.ui.showSystemBars

import app.webview.WebViewDataBridge

import app.R as AppR
import common.R as CommonR

class HtmlWebViewFragment : BaseFragment<HtmlWebViewState, Effect>(R.layout.fragment_html_webview) {
    override val binding: FragmentHtmlWebviewBinding by viewBinding(FragmentHtmlWebviewBinding::bind)

    override val viewModel: HtmlWebViewViewModel by viewModel()

    override fun isBackEnabled() = true

    private val assetLoaderOf by lazy {
        WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(requireContext()))
            .addPathHandler(
                "/banners/",
                WebViewAssetLoader.InternalStoragePathHandler(
                    requireContext(),
                    File(requireContext().filesDir, "banners"),
                ),
            )
            .build()
    }

    override fun setupViews() {
        super.setupViews()
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        with(binding.webView) {
            // A transparent background lets the fragment's layout show through until the page
            // paints.
            setBackgroundColor(Color.TRANSPARENT)
            // Fixing textZoom at 100 stops the system font scale from resizing page text.
            settings.textZoom = 100
            // LOAD_NO_CACHE makes every load fetch fresh content instead of reusing cached copies.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.javaScriptEnabled = true
            settings.databaseEnabled = true
            settings.domStorageEnabled = true

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String) {
                    viewModel.onPageFinished(url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest,
                    error: WebResourceError,
                ) {
                    super.onReceivedError(view, request, error)
                    // Failed favicon requests are dropped so a missing icon is not reported as a
                    // page error.
                    if (!request.url.toString().contains("favicon.ico")) {
                        viewModel.onReceivedError(
                            url = request.url.toString(),
                            errorCode = error.errorCode,
                            description = error.description,
                        )
                    }
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse,
                ) {
                    viewModel.onReceivedHttpError(
                        url = request.url.toString(),
                        statusCode = errorResponse.statusCode,
                        reasonPhrase = errorResponse.reasonPhrase,
                    )
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler,
                    error: SslError,
                ) {
                    // The base WebViewClient cancels the load on SSL errors, so the page stops
                    // before the primary error code is reported.
                    super.onReceivedSslError(view, handler, error)
                    viewModel.onResourceError(
                        url = error.url,
                        errorCode = error.primaryError,
                    )
                }

                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest,
                ): WebResourceResponse? {
                    // WebView calls this off the main thread, and lazy's default synchronized mode
                    // builds the loader only once even on first access from there.
                    return assetLoaderOf.shouldInterceptRequest(request.url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest,
                ): Boolean {
                    // Returning true stops the WebView from loading the URL itself, leaving the
                    // view model to decide.
                    return viewModel.shouldOverrideUrlLoading(request.url)
                }
            }
            // Page scripts reach the bridge under the name WebViewDataInterface. The callback runs
            // on the WebView's JavaScript thread, not the main thread.
            addJavascriptInterface(
                WebViewDataBridge { data: String ->
                    AppLog.log("WebViewDataInterface: injectData=$data")
                    viewModel.onInjectDataReceived(data)
                },
                "WebViewDataInterface",
            )
        }
    }

    override fun onDestroyView() {
        // Any exception thrown while destroying the WebView is ignored, so super.onDestroyView
        // still runs.
        runCatching {
            binding.webView.destroy()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // Restores the system bars before leaving, undoing what onResume hid.
        requireActivity().window.showSystemBars()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Hidden after super.onResume so the page stays full screen whenever this fragment is in
        // front.
        requireActivity().window.hideSystemBars()
    }

    override fun onAction(action: Effect) {
        super.onAction(action)
        when (action) {
            is Effect.ExecuteCommand -> binding.webView.loadUrl(action.command.url)
            is Effect.OpenUrl -> {
                // Hands the URL to whichever external app handles ACTION_VIEW for it.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(action.url),
                    ),
                )
            }

            Effect.NavigateToMainScreen -> {
                // Popping up to nav_graph inclusive clears the whole back stack, so the main
                // screen becomes the new root.
                findNavController().navigateSafe(
                    AppR.id.mainScreenFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(AppR.id.nav_graph, true)
                        .build(),
                )
            }

            is Effect.Close -> {
                // The result is set before popBackStack, so the previous screen's listener
                // receives it when that screen resumes. The same key names both the request and
                // the value: RESULT_OK on success, RESULT_CANCELED otherwise.
                setFragmentResult(
                    "SUBSCRIPTION_REQUEST_KEY",
                    bundleOf(
                        "SUBSCRIPTION_REQUEST_KEY" to
                            if (action.success) {
                                Activity.RESULT_OK
                            } else {
                                Activity.RESULT_CANCELED
                            },
                    ),
                )
                findNavController().popBackStack()
            }

            is Effect.MakePurchase -> {
                viewModel.makePurchase(
                    activity = requireActivity(),
                    statisticAction = action.statisticAction,
                    subscription = action.subscription,
                )
            }

            is Effect.ShowPremiumDialog -> {
                // Registered before navigating so the dialog's close result is caught. Clearing it
                // inside the callback makes it fire once, and registering again with the same key
                // replaces the older listener.
                setFragmentResultListener("PREMIUM_DIALOG_CLOSED") { _, _ ->
                    clearFragmentResultListener("PREMIUM_DIALOG_CLOSED")
                    viewModel.onPremiumDialogClosed()
                }
                findNavController().navigateSafe(
                    SignInNavigation.openDefault(),
                )
            }

            is Effect.SignInAction -> {
                // Same one-shot pattern as above. When sign-in returns any result, the view model
                // repeats its sign-in check.
                setFragmentResultListener("ONBOARDING_SIGN_IN_REQUEST_KEY") { _, _ ->
                    clearFragmentResultListener("ONBOARDING_SIGN_IN_REQUEST_KEY")
                    viewModel.onRetrySignInCheck()
                }
                findNavController().navigateSafe(
                    SignInNavigation.openSignIn(true),
                )
            }

            is Effect.ShowErrorAction -> {
                showToast(action.messageRes)
            }
        }
    }

    override fun onState(state: HtmlWebViewState) {
        super.onState(state)
        // The debug output is shown only while the state says the banner is visible.
        binding.debugOutput.isVisible = state.isBannerVisible
        binding.secondText.text = getString(
            CommonR.string.duration_format,
            state.formattedDuration,
        )
        // isInvisible keeps the label's layout space even when there is no banner id, so nearby
        // views do not shift.
        binding.bannerIdTextView.isInvisible = state.bannerId.isEmpty()
        binding.bannerIdTextView.text = getString(
            CommonR.string.banner_id_format,
            state.bannerId,
        )
    }
}
