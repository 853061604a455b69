/*
 * Drives a WebView that shows an HTML banner or onboarding page, turning its events into analytics
 * calls and into one-off Effects for the UI to carry out. onInit picks either a downloaded or an
 * embedded page and emits a load command. When the page finishes, the finish time goes into state
 * and the sign-in button is shown or hidden based on the profile email. URIs the page navigates to
 * are parsed into actions by shouldOverrideUrlLoading and handled by handleWebViewCallbackAction.
 * A Purchase action looks up billing subscriptions and emits MakePurchase, which the UI answers by
 * calling makePurchase; that call clears the shared isRequestInProgress flag. Inject data the page
 * sends back gets live billing prices merged in before it is pushed into the page again.
 */
package com.cyridex.feature_html_webview.presentation

import app.webview2.HtmlWebViewAnalyticsAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.R
import app.action.Action
import app.action.InjectData
import app.action.ProductCatalog
import app.action.ProductOption
import app.action.WebCommand
import app.base.presentation.BaseViewModel
import app.inject.InjectDataMapper
import app.price.format.reformatPriceInText
import app.urlcache.UrlFlagStore
import app.webview.callbacks.WebViewCallbacksHandler
import webview.domain.contract.AppendLocaleToUrlUseCase
import banner.CheckBannerInfoRequiredUseCase
import banner.GetHtmlBannerUrlUseCase
import billing.PurchaseResult
import billing.Subscription
import billing.SubscriptionsResult
import time.CurrentTimeProvider
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import commands.CommandsFactory
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLog
import auth.domain.GetProfileEmailUseCase
import androidx.annotation.StringRes
import app.billing.domain.BuySubscriptionUseCase
import app.billing.domain.GetGoogleSubscriptionsUseCase

/**
 * Navigation arguments are read from savedStateHandle. The same handle also records whether the
 * embedded banner was loaded, and every analytics call reads that flag back to report the banner
 * type.
 */
class HtmlWebViewViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsAdapter: HtmlWebViewAnalyticsAdapter,
    private val callbacksHandler: WebViewCallbacksHandler,
    private val commandsFactory: CommandsFactory,
    private val buySubscriptionUseCase: BuySubscriptionUseCase,
    private val getGoogleSubscriptionsUseCase: GetGoogleSubscriptionsUseCase,
    injectDataMapperGeneric: InjectDataMapper<out ProductCatalog, ProductCatalog>,
    private val htmlStorageHelper: UrlFlagStore,
    private val appendLocaleToUrlUseCase: AppendLocaleToUrlUseCase,
    private val getHtmlBannerUrlUseCase: GetHtmlBannerUrlUseCase,
    private val getProfileEmailUseCase: GetProfileEmailUseCase,
    private val checkBannerInfoRequiredUseCase: CheckBannerInfoRequiredUseCase,
    private val currentTimeProvider: CurrentTimeProvider,
) : BaseViewModel<HtmlWebViewViewModel.HtmlWebViewState, HtmlWebViewViewModel.Effect>() {

    /**
     * The cast drops the out-projection so that toJson accepts a ProductCatalog.
     * onInjectDataReceived needs this when it serializes the updated catalog.
     */
    private val injectDataMapper = injectDataMapperGeneric as InjectDataMapper<ProductCatalog, ProductCatalog>

    /**
     * Parsed on first access, not at construction. Despite its name, this holds the fragment
     * arguments (htmlType, placement), not the view state.
     */
    private val uiState by lazy { HtmlWebViewFragmentArgs.fromSavedStateHandle(savedStateHandle) }

    /**
     * The email lookup runs on Dispatchers.IO, and the Effect is sent from that coroutine. An
     * empty email counts as signed out, so the sign-in command is sent; any other value sends the
     * hide command.
     */
    private fun checkSignInButtonVisibility() {
        viewModelScope.launch(Dispatchers.IO) {
            val email = getProfileEmailUseCase()
            if (email.isEmpty()) {
                // User is not signed in, show the sign-in button
                sendAction(Effect.ExecuteCommand(commandsFactory.signInCommand()))
            } else {
                // User is signed in, hide the sign-in button
                sendAction(Effect.ExecuteCommand(commandsFactory.signInHideCommand()))
            }
        }
    }

    /**
     * Reacts to an action parsed from a WebView callback URI.
     */
    private fun handleWebViewCallbackAction(action: app.action.Action) {
        // Only the cases below react. Any other Action falls into the empty branch, yet
        // shouldOverrideUrlLoading still returns true, so such URIs are swallowed without being
        // loaded.
        when (action) {
            is app.action.Action.BannerAction.OnboardingShown -> {
                analyticsAdapter.trackOnboardingScreenShow(action.step, action.id)
            }

            is app.action.Action.BannerAction.BannerShown -> {
                // The banner type is "embedded" or "html", taken from the saved flag.
                // onboardingDisabled is true only when onInit loaded the embedded page.
                analyticsAdapter.trackSubscriptionShow(
                    type = savedStateHandle.getBannerType(),
                    bannerId = action.id,
                    placement = uiState.placement,
                    onboardingDisabled = savedStateHandle.get<Boolean>(IS_EMBEDDED_BANNER_KEY) ?: false
                )
            }

            is app.action.Action.BannerAction.BannerClose -> {
                analyticsAdapter.trackSubscriptionClose(
                    type = savedStateHandle.getBannerType(),
                    bannerId = action.id
                )
                // Onboarding ends by going to the main screen. Any other type closes with success
                // false, which separates a dismissal from the success-true close sent after a
                // purchase.
                if (uiState.htmlType == HtmlType.ONBOARDING) {
                    sendAction(Effect.NavigateToMainScreen)
                } else {
                    sendAction(Effect.Close(success = false))
                }
            }

            is app.action.Action.BannerAction.Purchase -> {
                // Drops repeated purchase taps while one is being resolved. This block resets the
                // flag only on its failure paths. On success the flag stays set until makePurchase
                // finishes, so the UI must call makePurchase for each MakePurchase effect, or
                // later purchases stay blocked.
                if (isRequestInProgress) return
                isRequestInProgress = true
                viewModelScope.launch(Dispatchers.IO) {
                    when (val result = getGoogleSubscriptionsUseCase()) {
                        is SubscriptionsResult.Success -> {
                            // Matches on productId. For example, if action.productId is "x" and no
                            // subscription has id "x", subscription is null and the
                            // subscription_error message is shown.
                            val subscription = result.subscriptions.firstOrNull { subscription ->
                                subscription.productId == action.productId
                            }
                            subscription?.let {
                                sendAction(Effect.MakePurchase(action, it))
                            } ?: run {
                                sendAction(Effect.ShowErrorAction(R.string.subscription_error))
                                isRequestInProgress = false
                            }
                        }

                        else -> {
                            // Any result other than Success lands here and shows the details
                            // error, whatever its subtype.
                            sendAction(Effect.ShowErrorAction(R.string.subscription_details_error))
                            isRequestInProgress = false
                        }
                    }
                }
            }

            is app.action.Action.BannerAction.ProductTap -> {
                analyticsAdapter.trackSubscriptionTapProduct(
                    bannerId = action.id,
                    productId = action.productId
                )
            }

            is app.action.Action.PopupAction.OpenUrlWithPopup -> {
                sendAction(Effect.OpenUrl(action.url))
            }

            is app.action.Action.WebViewSigInAction -> {
                sendAction(Effect.SignInAction)
            }

            else -> {
            }
        }
    }

    /**
     * Called by the UI after a MakePurchase effect, with the Activity the billing flow is started
     * from. statisticAction supplies the banner and product ids for analytics.
     */
    fun makePurchase(activity: Activity, statisticAction: app.action.Action.BannerAction.Purchase, subscription: Subscription) {
        viewModelScope.launch {
            // viewModelScope runs this on the main dispatcher, unlike the IO launches elsewhere in
            // this class.
            when (val result = buySubscriptionUseCase.purchaseSubscription(activity, subscription)) {
                is PurchaseResult.Purchased -> {
                    analyticsAdapter.trackSubscriptionPurchase(
                        type = savedStateHandle.getBannerType(),
                        bannerId = statisticAction.id,
                        placement = uiState.placement,
                        productId = statisticAction.productId,
                        onboardingDisabled = savedStateHandle.get<Boolean>(IS_EMBEDDED_BANNER_KEY) ?: false
                    )
                    // Revenue tracking uses the purchase token carried only by the Purchased
                    // result.
                    analyticsAdapter.trackSubscriptionRevenue(subscription, result.token)
                    // Once this dialog is closed, the UI calls onPremiumDialogClosed, which ends
                    // the screen with success true.
                    sendAction(Effect.ShowPremiumDialog)
                }

                is PurchaseResult.Cancelled -> {
                    AppLog.info("Purchase cancelled")
                }

                is PurchaseResult.Error -> {
                    AppLog.error("Purchase failed")
                }
            }
            // Reached after every result branch, so the guard in handleWebViewCallbackAction is
            // released whether the purchase was bought, cancelled or failed.
            isRequestInProgress = false
        }
    }

    /**
     * Shared by the Purchase branch of handleWebViewCallbackAction, that branch's IO coroutine and
     * makePurchase. It is set on the caller's thread and cleared from either coroutine.
     */
    private var isRequestInProgress = false

    /**
     * Receives the banner JSON from the WebView.
     *
     * Before the data is injected back, live billing information is fetched for the
     * products contained in the JSON and applied to them. If that fails, the JSON is
     * injected unchanged.
     */
    fun onInjectDataReceived(dataJson: String) {
        AppLog.info("onInjectDataReceived: $dataJson")
        // JSON parsing and the billing lookup both run on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) {

            // The mapped catalog is cast to InjectData so that copy and inappsList are available.
            // Malformed JSON or a different ProductCatalog subtype ends the coroutine here, so
            // nothing is injected.
            val productCatalog = runCatching { injectDataMapper.fromJson(dataJson) as InjectData }
                .getOrElse {
                    AppLog.error("onInjectDataReceived: unsupported inject data")
                    return@launch
                }

            // Each inject call makes a fresh subscriptions request; nothing is cached between
            // calls.
            when (val subscriptionsResult = getGoogleSubscriptionsUseCase()) {
                is SubscriptionsResult.Success -> {
                    val updated: ProductCatalog = productCatalog.copy(
                        inapps = applySubscriptionDetails(
                            subscriptionOptions = subscriptionsResult.subscriptions,
                            productOptions = productCatalog.inapps
                        )
                    )
                    // On success only the re-serialized catalog is injected. The original dataJson
                    // is sent unchanged only when the billing lookup fails.
                    loadBanner(injectDataMapper.toJson(updated))
                }

                else -> {
                    loadBanner(dataJson)
                }
            }
        }
    }

    /**
     * Sends three commands in this order: set the inject data, hide the loader, then
     * setPremiumAvailable(false). Every call sends all three, whether or not prices were merged.
     */
    private fun loadBanner(s: String) {
        sendAction(Effect.ExecuteCommand(commandsFactory.setInjectDataCommand(s)))
        sendAction(Effect.ExecuteCommand(commandsFactory.hideLoader()))
        sendAction(Effect.ExecuteCommand(commandsFactory.setPremiumAvailable(false)))
    }

    fun onPageFinished(url: String) {
        AppLog.info("onPageFinished: url: $url")
        // Stamps the finish time, so loadingDuration in state becomes finish minus the start
        // recorded in onInit. For example, a start of 1000 and a finish of 3500 give 2500 ms,
        // which formattedDuration shows as "00:02.500". The sign-in check then starts its own IO
        // coroutine.
        viewModelScope.launch {
            updateState { copy(loadingFinishedTime = currentTimeProvider.now()) }
            sendAction(Effect.ExecuteCommand(commandsFactory.finishLoading()))
            checkSignInButtonVisibility()
        }
    }

    fun onPremiumDialogClosed() {
        viewModelScope.launch {
            // After the 200 ms pause, onboarding goes to the main screen and other types close
            // with success true, unlike the false sent on BannerClose.
            delay(200)
            if (uiState.htmlType == HtmlType.ONBOARDING) {
                sendAction(Effect.NavigateToMainScreen)
            } else {
                sendAction(Effect.Close(success = true))
            }
        }
    }

    /**
     * This and the two error callbacks below only forward their arguments to analytics. None of
     * them changes state or sends an Effect, so a failed load is not shown to the user here.
     */
    fun onReceivedError(
        url: String,
        errorCode: Int,
        description: CharSequence,
    ) {
        analyticsAdapter.trackReceivedError(
            url = url,
            errorCode = errorCode,
            description = description,
        )
    }

    fun onReceivedHttpError(
        url: String,
        statusCode: Int,
        reasonPhrase: CharSequence,
    ) {
        analyticsAdapter.trackReceivedHttpError(
            url = url,
            statusCode = statusCode,
            reasonPhrase = reasonPhrase,
        )
    }

    fun onResourceError(
        url: String,
        errorCode: Int,
    ) {
        analyticsAdapter.trackReceivedSslError(
            url = url,
            primaryError = errorCode,
        )
    }

    fun onRetrySignInCheck() {
        // Rechecks whether the sign-in button should be shown
        checkSignInButtonVisibility()
    }

    /**
     * Called when the WebView wants to navigate somewhere.
     *
     * URIs that [WebViewCallbacksHandler] can handle are parsed into actions and handled
     * here instead of being loaded.
     */
    fun shouldOverrideUrlLoading(uri: Uri): Boolean {
        AppLog.info("shouldOverrideUrlLoading: uri: $uri")
        // Returning true stops the WebView from loading the URI. URIs the callbacks handler does
        // not accept return false and load normally.
        return if (callbacksHandler.isAllowedUri(uri)) {
            val action = callbacksHandler.parseAction(uri)
            if (action is app.action.Action.BannerAction) {
                // The banner id is stored before the action is handled. An empty id keeps the
                // previous bannerId, and non-banner actions never touch it.
                action.id.takeIf { it.isNotEmpty() }?.let { bannerId ->
                    updateState { copy(bannerId = bannerId) }
                }
            }
            AppLog.info("handleWebViewCallbackAction: uri: $uri action=$action")
            handleWebViewCallbackAction(action)
            true
        } else {
            false
        }
    }

    /**
     * Output keeps the input's size and order. A product with no subscription of the same
     * productId is returned unchanged.
     */
    private fun applySubscriptionDetails(
        subscriptionOptions: List<Subscription>,
        productOptions: List<ProductOption>,
    ): List<ProductOption> {
        // For example, an Option matching a subscription priced P gets price P and ratedPrice
        // reformatPriceInText(P). An OptionWithTrial with freeTrialDays 7 gets trialAvailable true
        // and trialDuration 7. If freeTrialDays is null, it gets false and 0.
        return productOptions.map { productOption ->
            subscriptionOptions.find { it.productId == productOption.productId }?.let { subscriptionOption ->
                when (productOption) {
                    is ProductOption.Option -> productOption.copy(
                        price = subscriptionOption.price,
                        ratedPrice = reformatPriceInText(subscriptionOption.price),
                    )

                    is ProductOption.OptionWithTrial -> productOption.copy(
                        price = subscriptionOption.price,
                        trialAvailable = subscriptionOption.freeTrialDays != null,
                        trialDuration = subscriptionOption.freeTrialDays ?: 0,
                    )
                }

            } ?: productOption
        }
    }

    override fun getInitialState(): HtmlWebViewState = HtmlWebViewState()

    override fun onInit() {
        super.onInit()

        // The banner-info flag and the start time are stored together. loadingDuration then
        // measures from here to onPageFinished; until then the finish time is 0, the duration is
        // negative and isBannerVisible stays false.
        val bannerInfoRequired = checkBannerInfoRequiredUseCase()
        updateState {
            copy(
                loadingStartTime = currentTimeProvider.now(),
                bannerInfoRequired = bannerInfoRequired,
            )
        }
        // This url is never loaded itself. It only decides whether the downloaded copy exists and
        // supplies its folder name.
        val url = getHtmlBannerUrlUseCase(uiState.htmlType)
        // Flagged URLs load the downloaded banner copy, in a folder named from
        // HtmlType.fileNameFromUrl(url). Otherwise, the banner bundled in assets is used and marked as
        // embedded.
        if (htmlStorageHelper.isFlagged(url)) {
            val storageUrl = appendLocaleToUrlUseCase.appendLocale(
                "https://appassets.androidplatform.net/banners/${HtmlType.fileNameFromUrl(url)}/index.html"
            )
            sendAction(Effect.ExecuteCommand(commandsFactory.loadUrlCommand(storageUrl)))
        } else {
            // Only this branch writes the flag. On the flagged path the key stays absent, and
            // getBannerType and onboardingDisabled read that as false.
            savedStateHandle[IS_EMBEDDED_BANNER_KEY] = true
            val embeddedUrl = appendLocaleToUrlUseCase.appendLocale(
                "https://appassets.androidplatform.net/assets/${uiState.htmlType.embeddedFolderName}/index.html"
            )
            sendAction(Effect.ExecuteCommand(commandsFactory.loadUrlCommand(embeddedUrl)))
            analyticsAdapter.trackLoadingEmbeddedBanner()
        }
    }

    /**
     * A missing key and a false value both map to HTML; only an explicit true gives EMBEDDED.
     */
    private fun SavedStateHandle.getBannerType(): String {
        return when (this.get<Boolean>(IS_EMBEDDED_BANNER_KEY) == true) {
            true -> EMBEDDED
            false -> HTML
        }
    }

    /**
     * Holds the saved-state key for the embedded flag and the two banner-type strings sent to
     * analytics.
     */
    private companion object {
        private const val IS_EMBEDDED_BANNER_KEY = "is_embedded_banner_saved_state_key"
        private const val EMBEDDED = "embedded"
        private const val HTML = "html"
    }

    /**
     * [Effect]s describe one-off *events* sent from the ViewModel to the UI.
     */
    sealed class Effect : BaseViewModel.Action {
        /** Executes a [WebCommand] on current WebView. */
        data class ExecuteCommand(val command: WebCommand) : Effect()

        /** Navigates user to the main screen of the application. */
        data object NavigateToMainScreen : Effect()

        /** Triggers purchase flow for [subscription]. */
        internal data class MakePurchase(val statisticAction: app.action.Action.BannerAction.Purchase, val subscription: Subscription) : Effect()

        /** Shows an error with [messageRes] string resource. */
        internal data class ShowErrorAction(@StringRes val messageRes: Int) : Effect()

        /** Shows premium purchase success dialog. */
        data object ShowPremiumDialog : Effect()

        /** Opens [url]. */
        data class OpenUrl(val url: String) : Effect()

        /**
         * success is true only after the premium dialog closes following a purchase. A BannerClose
         * action sends false.
         */
        data class Close(val success: Boolean) : Effect()

        /**
         * Sent for a WebViewSigInAction from the page. The sign-in flow itself is left to the UI;
         * the view model only re-checks visibility when onRetrySignInCheck is called.
         */
        data object SignInAction : Effect()
    }

    /**
     * Holds the information the UI needs to render.
     *
     * Only primitive values or already-formatted strings should be stored here so that the renderer doesn't have to perform extra calculations; this keeps the UI logic trivial and predictable.
     */
    data class HtmlWebViewState(
        private val loadingStartTime: Long = 0L,
        private val loadingFinishedTime: Long = 0L,
        val bannerInfoRequired: Boolean = false,
        val bannerId: String = "",
    ) : BaseViewModel.ViewState {
        /**
         * Time (ms) between the start of loading and the finished page.
         */
        val loadingDuration: Long = loadingFinishedTime - loadingStartTime

        /**
         * `true` when banner info is required and a positive duration was measured.
         */
        val isBannerVisible: Boolean = bannerInfoRequired && loadingDuration > 0

        /**
         * Pre-formatted duration (`mm:ss.SSS`) so the UI simply shows the prepared string without additional math logic.
         */
        @SuppressLint("DefaultLocale")
        val formattedDuration: String = loadingDuration.milliseconds.toComponents { minutes, seconds, nanoseconds ->
            String.format("%02d:%02d.%03d", minutes, seconds, nanoseconds / 1_000_000)
        }
    }
}
